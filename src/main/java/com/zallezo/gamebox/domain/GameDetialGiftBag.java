package com.zallezo.gamebox.domain;

/**
 * Reply of NetWork.getGameDetailsGiftBagUrl.
 */
public class GameDetialGiftBag {
}
