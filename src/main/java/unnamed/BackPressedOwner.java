package unnamed;

import androidx.activity.OnBackPressedDispatcher;

public interface BackPressedOwner extends ComponentOwner {
    /**
     * Component owner that also exposes the dispatcher used for back-press callbacks.
     */
    OnBackPressedDispatcher getOnBackPressedDispatcher();
}
