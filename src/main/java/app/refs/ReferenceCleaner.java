/*
 * Runs a daemon thread that takes references from a ReferenceQueue and calls finalizeReferent on
 * each through reflection. It stops once the FinalizableReference class is collected or a sentinel
 * phantom reference is dequeued. start checks the class name and tries to make the thread without
 * inherited thread-local values, first through a five-argument Thread constructor and otherwise by
 * clearing a Thread field.
 */
package app.refs;

import java.lang.ref.PhantomReference;
import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public class ReferenceCleaner implements Runnable {

  private static final String finalizableReferenceName = "com.google.common.base.FinalizableReference";
  private static final Logger logger =
      Logger.getLogger(ReferenceCleaner.class.getName());

  @NullableDecl
  private static final Constructor<Thread> threadConstructor = findThreadConstructor();

  @NullableDecl
  private static final Field inheritableThreadLocalsField = threadConstructor == null ? findInheritableThreadLocalsField() : null;

  private final ReferenceQueue<Object> queue;

  /**
   * Held weakly so this reference does not keep the class alive; once it clears,
   * findFinalizeMethod returns null and the thread exits.
   */
  private final WeakReference<Class<?>> referentRef;

  /**
   * When this reference itself is dequeued, cleanup stops for good.
   */
  private final PhantomReference<Object> sentinelRef;

  private ReferenceCleaner(
      Class<?> finalizableReferenceClass, ReferenceQueue<Object> queue, PhantomReference<Object> frqReference) {
    this.queue = queue;
    this.referentRef = new WeakReference<>(finalizableReferenceClass);
    this.sentinelRef = frqReference;
  }

  @NullableDecl
  private static Constructor<Thread> findThreadConstructor() {
    try {
      return Thread.class.getConstructor(ThreadGroup.class,
          Runnable.class,
          String.class,
          Long.TYPE,
          Boolean.TYPE);
    } catch (Throwable t) {
      return null;
    }
  }

  @NullableDecl
  private Method findFinalizeMethod() {
    Class<?> finalizableReferenceClass = referentRef.get();
    if (finalizableReferenceClass == null) {
      return null;
    }
    try {
      return finalizableReferenceClass.getMethod("finalizeReferent");
    } catch (NoSuchMethodException e) {
      // The accepted class must declare finalizeReferent, so its absence is treated as impossible
      // rather than returned as null.
      throw new AssertionError(e);
    }
  }

  @NullableDecl
  private static Field findInheritableThreadLocalsField() {
    try {
      Field inheritableThreadLocals = Thread.class.getDeclaredField(
          "inheritableThreadLocals");
      inheritableThreadLocals.setAccessible(true);
      return inheritableThreadLocals;
    } catch (Throwable t) {
      logger.log(Level.INFO,
          "Couldn't access Thread.inheritableThreadLocals. "
              + "Reference finalizer threads will inherit thread local values.");
      return null;
    }
  }

  public static void start(
      Class<?> finalizableReferenceClass, ReferenceQueue<Object> queue, PhantomReference<Object> frqReference) {
    // Only that exact class name is accepted; any other throws before a thread is made.
    if (!finalizableReferenceClass.getName().equals(finalizableReferenceName)) {
      throw new IllegalArgumentException(
          "Expected " + finalizableReferenceName + ".");
    }

    ReferenceCleaner cleaner = new ReferenceCleaner(finalizableReferenceClass,
        queue,
        frqReference);

    String threadName = ReferenceCleaner.class.getName();

    Thread thread = null;
    if (threadConstructor != null) {
      try {
        // The arguments mean no thread group, a stack size of 0 for the platform default, and
        // false so thread-local values are not inherited.
        thread = threadConstructor.newInstance(null, cleaner, threadName, 0L, false);
      } catch (Throwable t) {
        logger.log(Level.INFO,
            "Failed to create a thread without inherited thread-local values",
            t);
      }
    }

    if (thread == null) {
      thread = new Thread(null, cleaner, threadName);
    }

    // As a daemon this thread does not keep the JVM running at exit.
    thread.setDaemon(true);

    try {
      if (inheritableThreadLocalsField != null) {
        // Nulling the field drops thread-local values copied from the creating thread; a failure
        // is only logged.
        inheritableThreadLocalsField.set(thread, null);
      }
    } catch (Throwable t) {
      logger.log(Level.INFO, "Failed to clear thread local values inherited" +
          " by reference finalizer thread.", t);
    }
    thread.start();
  }

  /**
   * Cleans up the given reference and any others already queued. Logs throwables thrown while
   * finalizing a referent.
   *
   * @return true if the caller should continue, false if the associated
   * FinalizableReferenceQueue is no longer referenced
   */
  private boolean cleanUpReferences(Reference<?> reference) {
    // Looked up on every batch, so a collected class ends the loop at the next dequeued reference.
    Method finalizeReferentMethod = findFinalizeMethod();
    if (finalizeReferentMethod == null) {
      return false;
    }

    do {
      /*
       * This is for the benefit of phantom references. Weak and soft
       * references will have already been cleared by this point.
       */
      reference.clear();

      if (reference == sentinelRef) {
        // This means we are done.
        return false;
      }

      try {
        // A throwing finalizer is logged and skipped, so later references are still cleaned.
        finalizeReferentMethod.invoke(reference);
      } catch (Throwable t) {
        logger.log(Level.SEVERE, "Error cleaning up after reference.", t);
      }

      // poll does not block, so the batch ends when the queue is empty and run goes back to the
      // blocking remove.
      reference = queue.poll();
    } while (reference != null);

    return true;
  }

  /**
   * Repeatedly gets references from the queue and clears them.
   */
  @Override
  public void run() {
    while (true) {
      try {
        // remove blocks until a reference arrives, and a false result ends the loop and with it
        // the thread.
        if (!cleanUpReferences(queue.remove())) {
          break;
        }
      } catch (InterruptedException e) {
        // keep waiting for references
      }
    }
  }

}
