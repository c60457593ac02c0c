/*
 * Keeps at most capacity live entities. obtain takes one from a libGDX Pool and appends it to an
 * active list; update steps each active entity and returns finished or far-outside ones to the
 * pool; freeAll returns them all. size counts the active list and must move with it on every add
 * and remove. When full, obtain recycles an active entity rather than growing.
 */
package com.galtara.piggyengine;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.PooledLinkedList;

public abstract class EntityPool<T extends Updatable> {
    Pool<T> freeObjects;
    public PooledLinkedList<T> activeObjects;
    int capacity;
    int size = 0;

    public EntityPool(int capacity) {
        this.capacity = capacity;
        // The pool keeps at most capacity freed objects; newObject must return a T, since the cast
        // is unchecked.
        freeObjects = new Pool<T>(capacity, capacity) {
            @Override
            protected final T newObject() {
                return (T) EntityPool.this.newObject();
            }
        };
        activeObjects = new PooledLinkedList<>(capacity);
    }

    protected abstract Updatable newObject();

    public final T obtain() {
        // At capacity, iter() rewinds to the head, so the entity freed is the oldest one still
        // active.
        if (size >= capacity) {
            activeObjects.iter();
            freeObjects.free(activeObjects.next());
            activeObjects.remove();
            size--;
        }
        size++;
        T entity = freeObjects.obtain();
        activeObjects.add(entity);
        return entity;
    }

    public final void update(float delta, Rectangle bounds) {
        activeObjects.iter();
        Object entityObject;
        T entity;
        while (true) {
            entityObject = activeObjects.next();
            if (entityObject == null) {
                break;
            }
            entity = (T) entityObject;
            entity.update(delta);
            // With Particle's isOutside, the -100 margin removes an entity only once it is more
            // than 100 minus its radius past an edge: with radius 5 and wall x 0, that means posX
            // below -95.
            if (entity.isFinished() || bounds != null && entity.isOutside(bounds, -100.0f)) {
                size--;
                freeObjects.free(entity);
                activeObjects.remove();
            }
        }
    }

    public final void freeAll() {
        activeObjects.iter();
        Object entityObject;
        T entity;
        while (true) {
            entityObject = activeObjects.next();
            if (entityObject == null) {
                break;
            }
            entity = (T) entityObject;
            size--;
            freeObjects.free(entity);
            activeObjects.remove();
        }
    }

    /**
     * Steps the active list's cursor; callers start with activeObjects.iter() and stop when it
     * returns null.
     */
    public final T next() {
        return activeObjects.next();
    }
}
