package com.fensatia.game.h5sdk;

import org.junit.Test;

/**
 * The app's start in its host here (README): the server stand-in, then MainActivity under
 * Robolectric, printing what the WebView loaded.
 */
public class StartApp extends AppTestBase {
    @Test
    public void start() throws Exception {
        launch();
        System.out.println("WebView loaded: " + webView().getLastLoadedUrl());
    }
}
