/*
 * Keeps one TaskFactory per engine class, in install order, and fans each request out to them. A
 * full scan runs on every engine, with a ScanDispatcher collecting their results for the caller's
 * callback. Single-item requests go to the engines in turn and take the first one that answers.
 * Every method that touches the list locks the instance.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The scan facade: holds the installed engines (the local engine and the Qihoo engine) and runs a
 * scan on all of them, merging their results through a ScanDispatcher.
 */
final class ScannerGroup implements ScanFacade {
    private final List<TaskFactory> factories = new ArrayList<TaskFactory>();

    @Override
    public synchronized void setTaskFactory(TaskFactory factory) {
        // A null factory, or the same instance added again, leaves the list unchanged.
        if (factory != null && !factories.contains(factory)) {
            // One engine of each kind: an engine installed again (a new start-up) replaces the old one.
            for (int i = 0; i < factories.size(); i++) {
                // Replacing in place keeps the engine's position, which decides who answers first
                // in createTaskFor and createNamedTask.
                if (factories.get(i).getClass() == factory.getClass()) {
                    factories.set(i, factory);
                    return;
                }
            }
            factories.add(factory);
        }
    }

    /** Starts a scan of the given mode (1 fast, 2 with APK files) on every engine. */
    public final TaskController startScan(int mode, ScanRequest callback) {
        return createTask(mode, callback);
    }

    @Override
    public synchronized TaskController createTask(int mode, ScanRequest callback) {
        // With a single engine, its task is returned as is and the callback goes to it directly,
        // with no dispatcher in between.
        if (factories.size() == 1) {
            return factories.get(0).createTask(mode, callback);
        }
        // Created with the number of engines; an engine that fails to start reports an empty
        // result below, so that number is still reached.
        ScanDispatcher dispatcher = new ScanDispatcher(callback, factories.size());
        final List<TaskController> tasks = new ArrayList<TaskController>();
        for (TaskFactory factory : factories) {
            TaskController task = factory.createTask(mode, dispatcher);
            if (task != null) {
                tasks.add(task);
            } else {
                // An engine that could not start counts as finished without verdicts.
                dispatcher.onEnginePartialResult(new ArrayList<VirusAppEntity>(), false);
            }
        }
        // The combined controller passes run to every engine's task, and isDone is true only when
        // all of them are done. With no engines installed, the list is empty and isDone is true at
        // once.
        return new TaskController() {
            public void run() {
                for (TaskController t : tasks) {
                    t.run();
                }
            }

            public boolean isDone() {
                for (TaskController t : tasks) {
                    if (!t.isDone()) {
                        return false;
                    }
                }
                return true;
            }
        };
    }

    @Override
    public synchronized TaskController createTaskFor(ScanRequest callback) {
        // Engines are asked in install order and the first non-null task wins; the result is null
        // when no engine takes the request.
        for (TaskFactory factory : factories) {
            TaskController task = factory.createTaskFor(callback);
            if (task != null) {
                return task;
            }
        }
        return null;
    }

    @Override
    public synchronized TaskController createNamedTask(String packageName, ScanRequest callback) {
        // Same first-answer rule as createTaskFor, applied to a single package.
        for (TaskFactory factory : factories) {
            TaskController task = factory.createNamedTask(packageName, callback);
            if (task != null) {
                return task;
            }
        }
        return null;
    }

    /** The name the install monitor uses for a single-package scan. */
    public final TaskController scheduleNamedTask(String packageName, ScanRequest callback) {
        return createNamedTask(packageName, callback);
    }

    /** Prepares the engines' data: the local virus database folder. */
    public final void init() {
        VirusDbUpdateChecker.getDbPath();
    }

    @Override
    public synchronized void release() {
        // Every engine releases its resources, but the factories stay in the list.
        for (TaskFactory factory : factories) {
            factory.release();
        }
    }
}
