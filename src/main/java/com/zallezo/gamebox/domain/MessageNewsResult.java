package com.zallezo.gamebox.domain;

/**
 * Reply of NetWork.getGameMessageUrl, NetWork.getGameDetailsMessageUrl; the tree reads none of its members.
 */
public class MessageNewsResult {
}
