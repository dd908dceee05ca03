package com.nq.ps.network;

import android.os.Bundle;

/**Request listener. 
 * 
 * Functionally. it looks complicated, 
 * but it is designed to be implemented simple.
 * */
public abstract class RequestListener {
    
    /**
     * When start in worker thread.
     */
    public void onStart() {}

    /**
     * Progress bar's callback in worker thread.
     * 
     * @param cur size already read
     * @param max size of content
     */
    public void onProgress(long cur, long max) {}

    /**
     * Finish callback.
     * 
     * <p>Notice it will be called in worker thread, 
     * so please practice restrained in use.
     *  
     * Attention for this callback:
     * <ul>
     * <li>Don't try to change the state of the data request.</li>
     * <li>Don't have any beckoning method for resources copying, 
     * or just keep local direct reference. </li>
     * </ul>
     * 
     * @param request 
     * the request that finished, see {@link ListenerRegistry}
     * @param data
     * Original data you issue the request. Don't try to change them, 
     * otherwise you will get keen responsibility.
     * @param parsedData
     * Data just parsed from original response from the remote server, 
     * and then you will handle the parsed message. <b>AND</b>, 
     * this is the <b>exact</b> place you should write the result data.
     * <b>NOTICE</b>, that all the data copied by <b>REFERENCE</b>. 
     * @param rc
     * satus of req. sucess, failed, or cancelled
     */
    public abstract void onFinish(ListenerRegistry request, Bundle data, Bundle parsedData, ResultCode rc);
}
