// Stand-in for the LikeButton library (not served here): a toggle view showing liked/unliked as two solid colours; a tap toggles it and tells the listener.
package com.like;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class LikeButton extends ImageView {

    private static final int LIKED_COLOUR = Color.rgb(0xE5, 0x39, 0x35);
    private static final int UNLIKED_COLOUR = Color.rgb(0xBD, 0xBD, 0xBD);

    private boolean liked;
    private OnLikeListener onLikeListener;

    public LikeButton(Context context) {
        this(context, null);
    }

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        showState();
    }

    /** Sets the state without telling the listener, as a programmatic change. */
    public void setLiked(Boolean liked) {
        this.liked = Boolean.TRUE.equals(liked);
        showState();
    }

    public boolean isLiked() {
        return liked;
    }

    public void setOnLikeListener(OnLikeListener onLikeListener) {
        this.onLikeListener = onLikeListener;
    }

    /** A tap toggles the state and tells the listener which way it went. */
    @Override
    public boolean performClick() {
        liked = !liked;
        showState();
        if (onLikeListener != null) {
            if (liked) {
                onLikeListener.liked(this);
            } else {
                onLikeListener.unLiked(this);
            }
        }
        return super.performClick();
    }

    private void showState() {
        setImageDrawable(new ColorDrawable(liked ? LIKED_COLOUR : UNLIKED_COLOUR));
    }
}
