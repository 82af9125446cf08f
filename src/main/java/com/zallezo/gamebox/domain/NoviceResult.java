package com.zallezo.gamebox.domain;

/**
 * Reply of NetWork.requestHotGiftUrl, NetWork.getNoviceUrl.
 */
public class NoviceResult {
}
