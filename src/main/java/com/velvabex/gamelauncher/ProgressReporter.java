/*
 * Holds one static progress-reporting method that takes a download listener, device and progress
 * value.
 */
package com.velvabex.gamelauncher;

public final class ProgressReporter {
    public static void reportProgress(UpdateHelper.DownloadListener downloadListener, int device, int progress) {
    }
}
