/*
 * Holds Disposable resources in a LinearProbingSet so they can be released together, guarding
 * every change with this object's monitor and a volatile disposed flag. add creates the set
 * lazily. remove finds an entry by linear probing and takes it out, and delete does the same and
 * then disposes the entry. dispose and clear both detach the whole set under the lock and release
 * its members outside the lock through disposeAll. dispose also sets disposed, so later adds
 * dispose their argument at once, while clear leaves the container usable.
 */
package disposables;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import helpers.LinearProbingSet;

import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.disposables.DisposableContainer;
import io.reactivex.internal.util.ExceptionHelper;

/**
 * <h2 class="zh">包含一个或多个 {@link Disposable} 对象，并允许取消关联它们的组合容器。</h2>
 * <p>提供一个同步访问 (线程安全) 的操作：</p>
 * <ul>
 * <li><code>add(Disposable)</code></li>
 * <li><code>remove(Disposable)</code></li>
 * <li><code>delete(Disposable)</code></li>
 * </ul>
 * <p>{@link #dispose()} 命令会始终只被执行一次。</p>
 * <p>
 * 已经执行取消的 {@link CompositeDisposable} 将会拒绝任何 {@link #add(Disposable)} 和 {@link #delete(Disposable)} 的操作。
 * </p>
 */
public final class CompositeDisposable implements Disposable, DisposableContainer {
    /**
     * Read without the lock as a fast path. Every change to it or to set happens inside
     * synchronized (this), and each method rechecks it there.
     */
    public volatile boolean disposed;
    /**
     * Null until the first add and again after dispose or clear. Each method that changes it first
     * takes the lock.
     */
    public LinearProbingSet<Disposable> set;

    /**
     * <h2 class="zh">应用取消请求到所有的组合资源。</h2>
     * <p>在此之后的 {@link #add(Disposable)} 会立即 {@link Disposable#dispose()} 传入的资源，{@link #delete(Disposable)} 不会执行任何操作。</p>
     */
    @Override
    public void dispose() {
        // Double-checked. The unlocked read skips the lock once disposed, and the locked read
        // stops two concurrent callers from both taking the set.
        if (disposed) {
            return;
        }
        LinearProbingSet<Disposable> set;
        synchronized (this) {
            if (disposed) {
                return;
            }
            disposed = true;
            set = this.set;
            this.set = null;
        }
        // Runs outside the lock, so other threads are not blocked while the callbacks run. A
        // callback that calls back into this container finds it already emptied.
        disposeAll(set);
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }

    //---- BEGIN DisposableContainer 方法 ----

    /**
     * {@inheritDoc}
     *
     * @throws NullPointerException if {@code d} is {@code null}.
     */
    @Override
    public boolean add(Disposable d) {
        // The null check comes first, so a null argument throws even on a disposed container.
        Objects.requireNonNull(d, "disposable is null");
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    LinearProbingSet<Disposable> set = this.set;
                    if (set == null) {
                        set = new LinearProbingSet<>();
                        this.set = set;
                    }
                    set.add(d);

                    return true;
                }
            }
        }
        // Reached only once disposed. The resource is disposed right away, and false tells the
        // caller it was not kept.
        d.dispose();
        return false;
    }

    /**
     * {@inheritDoc}
     *
     * @throws NullPointerException if {@code d} is {@code null}.
     */
    @Override
    public boolean delete(Disposable d) {
        // The resource is disposed only when it was found and removed; a resource not held here is
        // left alone and false is returned. A null argument fails inside remove.
        if (remove(d)) {
            ((Disposable) d).dispose();
            return true;
        }
        return false;
    }

    /**
     * {@inheritDoc}
     *
     * @throws NullPointerException if {@code d} is {@code null}.
     */
    @Override
    public boolean remove(Disposable d) {
        Objects.requireNonNull(d, "disposables is null");
        if (disposed) {
            return false;
        }
        synchronized (this) {
            if (disposed) {
                return false;
            }

            LinearProbingSet<Disposable> set = this.set;
            if (set == null) {
                return false;
            }
            // 线性探测查找该资源所在的槽位
            Object[] slots = set.slots;
            int mask = set.mask;
            // The search starts at the slot chosen by the spread hash. For a mask of 15 and a
            // spread hash of 37, it starts at 37 & 15 = 5.
            int index = LinearProbingSet.spread(d.hashCode()) & mask;
            Object current = slots[index];
            if (current == null) {
                return false;
            }
            // Probes forward, wrapping with the mask, until it finds an equal entry or an empty
            // slot. An empty slot ends the probe chain and means the resource is absent.
            while (!current.equals(d)) {
                index = index + 1 & mask;
                current = slots[index];
                if (current == null) {
                    return false;
                }
            }
            // removeAt receives the slot array and mask read above, all under the same lock.
            set.removeAt(index, slots, mask);
        }

        return true;
    }

    /**
     * <h2 class="zh">释放集合中的每个资源，并在结束后重新抛出其间收集到的异常。</h2>
     */
    public void disposeAll(LinearProbingSet<Disposable> set) {
        // Nothing is released when no resource was ever added.
        if (set == null) {
            return;
        }

        List<Throwable> errors = null;
        // Walks the raw slot array. Empty slots are null and fail the instanceof test, so only
        // stored resources are disposed.
        for (Object o : set.slots) {
            if (o instanceof Disposable) {
                try {
                    ((Disposable) o).dispose();
                } catch (Throwable ex) {
                    // Fatal errors are rethrown at once, which stops the loop before later
                    // resources. Other failures are collected, and every remaining resource is
                    // still disposed.
                    Exceptions.throwIfFatal(ex);
                    if (errors == null) {
                        errors = new ArrayList<>();
                    }
                    errors.add(ex);
                }
            }
        }

        if (errors != null) {
            // A single failure is rethrown alone: a RuntimeException or Error as it is, a checked
            // exception wrapped. Two or more failures are thrown together as a CompositeException.
            if (errors.size() == 1) {
                throw ExceptionHelper.wrapOrThrow(errors.get(0));
            } else {
                throw new CompositeException(errors);
            }
        }
    }

    /**
     * <h2 class="zh">移除所有已添加的组合的一次性资源，但保持组合开放以接受更多的资源。</h2>
     */
    public void clear() {
        // Unlike dispose, this leaves disposed false, so a later add starts a fresh set.
        if (disposed) {
            return;
        }
        LinearProbingSet<Disposable> set;
        synchronized (this) {
            if (disposed) {
                return;
            }

            set = this.set;
            this.set = null;
        }

        disposeAll(set);
    }
}
