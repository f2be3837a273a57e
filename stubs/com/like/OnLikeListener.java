// Stand-in for the LikeButton library (not served here): hears a tap that likes or unlikes the button.
package com.like;

public interface OnLikeListener {
    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);
}
