package com.zallezo.gamebox.domain;

/**
 * Reply of NetWork.getCommentDetailUrl.
 */
public class CommentsDetailResult {
}
