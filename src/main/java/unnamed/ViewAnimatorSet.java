/*
 * Groups ViewPropertyAnimatorCompat instances so they share a start delay, interpolator and
 * listener, start and cancel together, and report a single start and end. start pushes the shared
 * settings into each animator and routes callbacks through listenerAdapter. listenerAdapter counts
 * ends and clears the started flag after the last one, which lets the set be configured and
 * started again.
 */
package unnamed;

import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;

/**
 * Starts a group of ViewPropertyAnimatorCompats together. Configuration setters and addAnimator are ignored
 * while the set is running.
 */
public class ViewAnimatorSet {

    public final ArrayList<ViewPropertyAnimatorCompat> animators = new ArrayList<>();

    /**
     * -1 means unset, and start applies only values of 0 or more. For example, setStartDelay(0)
     * overrides each animator's own delay, including the one playSequentially gave the second
     * animator.
     */
    public long startDelay = -1;

    public Interpolator interpolator;

    public ViewPropertyAnimatorListener listener;

    public boolean started;

    public ViewAnimatorSet addAnimator(ViewPropertyAnimatorCompat animator) {
        if (!started) {
            animators.add(animator);
        }
        return this;
    }

    public void markStopped() {
        started = false;
    }

    public void start() {
        if (started) {
            return;
        }

        // Animators start in insertion order. listenerAdapter is attached only when a listener is
        // set; without one, nothing clears started after the run, so starting again needs cancel
        // or markStopped.
        for (ViewPropertyAnimatorCompat animator : animators) {
            if (startDelay >= 0) {
                animator.setStartDelay(startDelay);
            }

            if (interpolator != null) {
                animator.setInterpolator(interpolator);
            }

            if (listener != null) {
                animator.setListener(listenerAdapter);
            }

            animator.start();
        }

        started = true;
    }

    /**
     * Not guarded by started. The second animator is delayed by the first one's duration as read
     * now, so a first animator lasting 300 ms makes the second begin 300 ms after start.
     */
    public ViewAnimatorSet playSequentially(ViewPropertyAnimatorCompat animator, ViewPropertyAnimatorCompat animator2) {
        animators.add(animator);
        animator2.setStartDelay(animator.getDuration());
        animators.add(animator2);
        return this;
    }

    /**
     * Does nothing unless started. Clears started so that the setters and addAnimator take effect
     * again; listenerAdapter's counters are not touched here.
     */
    public void cancel() {
        if (!started) {
            return;
        }

        for (ViewPropertyAnimatorCompat a : animators) {
            a.cancel();
        }

        started = false;
    }

    public ViewAnimatorSet setStartDelay(long startDelay) {
        if (!started) {
            this.startDelay = startDelay;
        }
        return this;
    }

    public ViewAnimatorSet setInterpolator(Interpolator interpolator) {
        if (!started) {
            this.interpolator = interpolator;
        }
        return this;
    }

    public ViewAnimatorSet setListener(ViewPropertyAnimatorListener listener) {
        if (!started) {
            this.listener = listener;
        }
        return this;
    }

    // Reports the first start and the end of the last animator to the listener
    public final ViewPropertyAnimatorListenerAdapter listenerAdapter = new ViewPropertyAnimatorListenerAdapter() {

        public int finishedCount = 0;
        public boolean startNotified = false;

        public void reset() {
            finishedCount = 0;
            startNotified = false;
            markStopped();
        }

        @Override
        public void onAnimationEnd(View view) {
            finishedCount++;

            // The end is reported only when the count reaches the number of animators; with three
            // animators the third end notifies the listener and re-arms the adapter.
            if (finishedCount == animators.size()) {
                if (listener != null) {
                    // The view argument is null because the event stands for the whole set rather
                    // than one view.
                    listener.onAnimationEnd(null);
                }
                reset();
            }
        }

        @Override
        public void onAnimationStart(View view) {
            // Only the first animator start in each run reaches the listener, until reset re-arms
            // it after the last end.
            if (startNotified) {
                return;
            }

            startNotified = true;
            if (listener != null) {
                listener.onAnimationStart(null);
            }
        }
    };
}
