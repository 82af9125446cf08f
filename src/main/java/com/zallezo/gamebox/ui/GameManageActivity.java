package com.zallezo.gamebox.ui;

/**
 * 我的游戏 (TabUserFragment rl_mygame): the download list, hosted as GameDownloadActivity hosts it.
 */
public class GameManageActivity extends GameDownloadActivity {
}
