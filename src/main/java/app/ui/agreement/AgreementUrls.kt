package app.ui.agreement

/**
 * Addresses of the user agreement, the privacy policy and the web tab's page.
 */
object AgreementUrls {
    /**
     * val on an object: Java callers read these through getUserUrl() and the like.
     */
    val userUrl = "https://h5.webapp.example/user.html"
    val secretUrl = "https://h5.webapp.example/privacy.html"
    val tab1Url = "https://h5.webapp.example/index.html"
}
