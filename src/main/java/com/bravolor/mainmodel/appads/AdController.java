package com.bravolor.mainmodel.appads;

/**
 * Decides how ads are shown. Only the listener and its result are used here.
 */
public class AdController {

    public interface AdControllerListener {
        void onAdControllerFinished(ProcessResult result);
    }

    /**
     * Outcome of an ad-controller update, handed on through Action.FinishAdControllerUpdate.
     */
    public static class ProcessResult {
    }
}
