package com.badlogic.gdx.utils.async;

import com.badlogic.gdx.utils.GdxRuntimeException;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * Wraps a Future so callers can poll for completion or block for the result without handling
 * checked exceptions.
 */
public final class AsyncResult<T> {
    
    /** The task. */
    private final Future<T> future;


    
    /**
     * Package-private, so only code in this package wraps a Future.
     */
    AsyncResult(Future<T> future) {
        this.future = future;
    }
    
    

    /** Is done. */
    public final boolean isDone() {
    	// Never blocks; also true once the task has thrown or been cancelled.
    	return future.isDone();
    }
    
    

    /** Waits for the computation and returns its result, or null if interrupted. */
    public final T get() {
    	T result = null;
    	
        try {
			// Blocks until the task finishes. Interruption yields null, and a failure inside the
			// task is rethrown unchecked with its original cause.
			result = future.get();
		} catch (InterruptedException e) {
			result = null;
		} catch (ExecutionException e) {
			throw new GdxRuntimeException(e.getCause());
		}
        
        // A null here can mean either that the task returned null or that the wait was
        // interrupted.
        return result;
    }
    
}
