package com.badlogic.gdx.utils.a;

import com.badlogic.gdx.utils.GdxRuntimeException;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * Wraps a Future so callers can poll for completion or block for the result without handling
 * checked exceptions.
 */
public final class b<T> {
    
    /** The task. */
    private final Future<T> a;


    
    b(Future<T> future) {
        this.a = future;
    }
    
    

    /** Is done. */
    public final boolean a() {
    	return a.isDone();
    }
    
    

    /** Waits for the computation and returns its result, or null if interrupted. */
    public final T b() {
    	T result = null;
    	
        try {
			// Blocks until the task finishes. Interruption yields null, and a failure inside the
			// task is rethrown unchecked with its original cause.
			result = a.get();
		} catch (InterruptedException e) {
			result = null;
		} catch (ExecutionException e) {
			throw new GdxRuntimeException(e.getCause());
		}
        
        return result;
    }
    
}
