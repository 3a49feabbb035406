/*
 * Declared inside the androidx.fragment.app package, it is a stateless singleton whose one method
 * forwards to the manager passed in.
 */
package androidx.fragment.app;

/**
 * Reaches FragmentManager's package-private noteStateNotSaved from the app.
 */
public final class FragmentManagerHelper {
    public static final FragmentManagerHelper INSTANCE = new FragmentManagerHelper();

    private FragmentManagerHelper() {
    }

    public final void noteStateNotSaved(FragmentManager fm) {
        fm.noteStateNotSaved();
    }
}
