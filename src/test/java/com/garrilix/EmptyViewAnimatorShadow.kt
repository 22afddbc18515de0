/*
 * A Robolectric shadow that extends ShadowViewAnimator and passes showNext through only when the
 * real animator has children.
 */
package com.garrilix

import android.widget.ViewAnimator
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowViewAnimator

/**
 * The device's ViewAnimator / ViewFlipper: flipping one that has no pages shows nothing, where
 * Robolectric's own shadow divides by zero.
 */
@Implements(ViewAnimator::class)
class EmptyViewAnimatorShadow : ShadowViewAnimator() {
    /**
     * Robolectric injects the real ViewAnimator here, so childCount reads the real view's pages.
     */
    @RealObject
    private lateinit var animator: ViewAnimator

    @Implementation
    public override fun showNext() {
        if (animator.childCount > 0) super.showNext()
    }
}
