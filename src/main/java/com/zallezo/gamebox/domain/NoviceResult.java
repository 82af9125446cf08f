package com.zallezo.gamebox.domain;

/**
 * Reply of NetWork.requestHotGiftUrl, NetWork.getNoviceUrl; the tree reads none of its members.
 */
public class NoviceResult {
}
