package com.brabelio.advertisementposter.flyers.flyerdesign.poster;

/**
 * A hold-to-repeat step of the editor's arrow, scale, rotate and skew buttons. The touch handler
 * takes the first step itself and posts the task; the task then repeats its step on the
 * activity's handler every DELAY ms until the handler removes it on release.
 */
public abstract class RepeatTask implements Runnable {

    public static final long DELAY = 100;
    public final BrabeLioActivity activity;
    private boolean repeating;

    public RepeatTask(BrabeLioActivity activity) {
        this.activity = activity;
    }

    public abstract void step();

    @Override
    public void run() {
        if (repeating) {
            step();
        }
        repeating = true;
        BrabeLioActivity.handlerOf(activity).postDelayed(this, DELAY);
    }
}
