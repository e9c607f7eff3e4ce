/*
 * Callbacks for progress steps, the final value, wave-mode switches and animation resets.
 */
package com.briletia.utils;

public interface CircularProgressViewListener {
    public void onProgressUpdate(float current_value) ;
    public void onProgressUpdateEnd(float final_value) ;
    public void onModeChanged(boolean is_progress_mode_wave) ;
    public void onAnimationReset() ;

}
