package com.zallezo.gamebox.domain;

/**
 * Reply of NetWork.getCommentDetailUrl; the tree reads none of its members.
 */
public class CommentsDetailResult {
}
