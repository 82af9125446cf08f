package com.zallezo.gamebox.domain;

/**
 * Reply of NetWork.getGameMessageUrl, NetWork.getGameDetailsMessageUrl.
 */
public class MessageNewsResult {
}
