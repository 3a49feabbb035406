/*
 * Application class that stores itself in the static app field through a companion object when it
 * is created, so code can reach the Application without a Context.
 */
package com.hf.qiaotianca;

import android.app.Application;

import com.app.navigation.ui.utils.BaseApplication;

public final class QtxjStartApp extends BaseApplication {
    public static final Companion companion = new Companion();
    public static Application app;
    
    @Override
    public void onCreate(){
        super.onCreate();
        // Runs after super.onCreate, so app stays null until this onCreate has run.
        companion.setApplication(this);
    }

    public static final class Companion {
        private Companion(){}

        public final void setApplication(Application application){
            QtxjStartApp.app = application;
        }

    }
}
