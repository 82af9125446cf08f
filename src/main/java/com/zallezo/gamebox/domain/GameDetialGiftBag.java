package com.zallezo.gamebox.domain;

/**
 * Reply of NetWork.getGameDetailsGiftBagUrl; the tree reads none of its members.
 */
public class GameDetialGiftBag {
}
