package com.zallezo.gamebox.domain;

/**
 * Reply of NetWork.requestDownloadUrl; the tree reads none of its members.
 */
public class DownloadUrlResult {
}
