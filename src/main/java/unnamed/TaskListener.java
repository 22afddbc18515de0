/*
 * Bridges TaskActionListener to older callback names: a claim goes to onHeaderTaskClick and a
 * sign-in goes to onSignTask. Implementers therefore write only the older methods.
 */
package unnamed;

import com.garrilix.common.bean.walk.HomeSignTask;
import com.garrilix.common.bean.walk.MainHeaderTaskBean;

/**
 * The older home page's header taps under its own names: the header row reports them as a
 * TaskActionListener (a bubble's claim, the sign-in, the help).
 */
public interface TaskListener extends TaskActionListener {
    void onSignTask(HomeSignTask signTask);

    void onTaskRefresh();

    void onHeaderTaskClick(MainHeaderTaskBean bean);

    @Override
    default void onClaim(MainHeaderTaskBean task) {
        onHeaderTaskClick(task);
    }

    @Override
    default void onSign(HomeSignTask task) {
        onSignTask(task);
    }

    /**
     * Help taps do nothing unless an implementer overrides this.
     */
    @Override
    default void onHelp() {
    }
}
