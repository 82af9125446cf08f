package com.zallezo.gamebox.domain;

/**
 * Reply of NetWork.requestDownloadUrl.
 */
public class DownloadUrlResult {
}
