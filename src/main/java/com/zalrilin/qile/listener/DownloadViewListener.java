/*
 * Callback interface with two no-argument notifications, update and close.
 */
package com.zalrilin.qile.listener;

public interface DownloadViewListener {
   public void update();

   public void close();
}
