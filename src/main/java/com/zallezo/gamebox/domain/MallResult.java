package com.zallezo.gamebox.domain;

/**
 * Reply of NetWork.getMallUrl.
 */
public class MallResult {
}
