/*
 * Fans one request out to several optimizer task factories and returns a single Cancelable over
 * all of them. scheduleListener checks which of twelve listener interfaces a ScanCallback2
 * implements, and scheduleTask does the same for twelve CleanRule interfaces. Each match becomes a
 * type code, and createTaskByType maps that code to one factory's createOptimizeTask. The returned
 * composite cancels every sub-task that was created and reports cancelled only when each of them
 * does.
 */
package unnamed;

public final class OptimizerFactory implements TaskScheduler2 {

    /**
     * Package-private; OptimizerHolder keeps the shared instance.
     */
    OptimizerFactory() {
    }

    /**
     * A null listener gets null instead of a handle, so callers must check before cancelling.
     */
    @Override
    public final Cancelable scheduleListener(final ScanCallback2 listener) {
        if (listener == null) {
            return null;
        } else {
            // onStart runs before any sub-task is created, so the listener hears it before
            // anything is submitted.
            listener.onStart();
            // Each interface the listener implements adds one sub-task, and each interface it
            // lacks leaves a null slot. Example: a listener implementing SizeListener and
            // ProgressListener gets type 4 through ProcessTaskFactory and type 7 through
            // SoftwareTaskFactory, and the other ten slots stay null. A listener implementing none
            // of the twelve yields a handle whose cancel does nothing and whose isCancelled is
            // true at once.
            final Cancelable sizeTask = listener instanceof SizeListener ? createTaskByType(4, listener) : null;
            final Cancelable cleanTask = listener instanceof CleanListener ? createTaskByType(3, listener) : null;
            final Cancelable itemTask = listener instanceof ItemScanListener ? createTaskByType(6, listener) : null;
            final Cancelable scanEventTask = listener instanceof ScanEventListener2 ? createTaskByType(1, listener) : null;
            final Cancelable cleanMarkTask = listener instanceof CleanMarker ? createTaskByType(12, listener) : null;
            // The LargeFileListener slot uses code 2, which createTaskByType routes to
            // LargeFileTaskFactory.
            final Cancelable task2 = listener instanceof LargeFileListener ? createTaskByType(2, listener) : null;
            final Cancelable deleteTask = listener instanceof DeleteListener ? createTaskByType(5, listener) : null;
            final Cancelable progressTask = listener instanceof ProgressListener ? createTaskByType(7, listener) : null;
            final Cancelable cleanObserverTask = listener instanceof CleanObserver ? createTaskByType(8, listener) : null;
            final Cancelable resultMarkTask = listener instanceof ResultMarker ? createTaskByType(9, listener) : null;
            final Cancelable scanObserverTask = listener instanceof ScanObserver ? createTaskByType(10, listener) : null;
            final Cancelable scanMarkTask = listener instanceof ScanMarker ? createTaskByType(11, listener) : null;

            // One handle over every sub-task the listener's types asked for.
            return new Cancelable() {

                // Every created sub-task is asked to cancel in a fixed order, whether or not it
                // already reports cancelled; null slots are skipped.
                @Override
                public void cancel() {
                    if (sizeTask != null) {
                        sizeTask.cancel();
                    }
                    if (cleanTask != null) {
                        cleanTask.cancel();
                    }
                    if (itemTask != null) {
                        itemTask.cancel();
                    }
                    if (scanEventTask != null) {
                        scanEventTask.cancel();
                    }
                    if (cleanMarkTask != null) {
                        cleanMarkTask.cancel();
                    }
                    if (task2 != null) {
                        task2.cancel();
                    }
                    if (deleteTask != null) {
                        deleteTask.cancel();
                    }
                    if (progressTask != null) {
                        progressTask.cancel();
                    }
                    if (cleanObserverTask != null) {
                        cleanObserverTask.cancel();
                    }
                    if (resultMarkTask != null) {
                        resultMarkTask.cancel();
                    }
                    if (scanObserverTask != null) {
                        scanObserverTask.cancel();
                    }
                    if (scanMarkTask != null) {
                        scanMarkTask.cancel();
                    }
                }

                @Override
                public boolean isCancelled() {
                    // True only when every created sub-task reports cancelled, so one running
                    // sub-task makes the whole handle report false. With no sub-tasks at all, the
                    // conjunction is true at once.
                    return (sizeTask == null || sizeTask.isCancelled()) &&
                            (cleanTask == null || cleanTask.isCancelled()) &&
                            (itemTask == null || itemTask.isCancelled()) &&
                            (scanEventTask == null || scanEventTask.isCancelled()) &&
                            (cleanMarkTask == null || cleanMarkTask.isCancelled()) &&
                            (task2 == null || task2.isCancelled()) &&
                            (deleteTask == null || deleteTask.isCancelled()) &&
                            (progressTask == null || progressTask.isCancelled()) &&
                            (cleanObserverTask == null || cleanObserverTask.isCancelled()) &&
                            (resultMarkTask == null || resultMarkTask.isCancelled()) &&
                            (scanObserverTask == null || scanObserverTask.isCancelled()) &&
                            (scanMarkTask == null || scanMarkTask.isCancelled());
                }
            };
        }
    }

    /**
     * Maps a type code to the singleton factory that builds that kind of optimize task and returns
     * its handle. The CleanRule overload repeats the same code-to-factory table, so the two must
     * be kept in step for codes to mean the same thing on both paths.
     */
    private static Cancelable createTaskByType(int type, ScanCallback2 listener) {
        Cancelable task;
        // Example: code 6 reaches OptimizeDelegateFactory and code 12 reaches ApkTaskFactory. Code
        // 0 or 13 falls to the default and returns null, which the composite handle would then
        // skip.
        switch (type) {
            case 1:
                task = ApkScanFactory.getInstance().createOptimizeTask(listener);
                break;
            case 2:
                task = LargeFileTaskFactory.getInstance().createOptimizeTask(listener);
                break;
            case 3:
                task = CacheTaskFactory.getInstance().createOptimizeTask(listener);
                break;
            case 4:
                task = ProcessTaskFactory.getInstance().createOptimizeTask(listener);
                break;
            case 5:
                task = EmptyFileTaskFactory.getInstance().createOptimizeTask(listener);
                break;
            case 6:
                task = OptimizeDelegateFactory.getInstance().createOptimizeTask(listener);
                break;
            case 7:
                task = SoftwareTaskFactory.getInstance().createOptimizeTask(listener);
                break;
            case 8:
                task = AudioTaskFactory.getInstance().createOptimizeTask(listener);
                break;
            case 9:
                task = VideoTaskFactory.getInstance().createOptimizeTask(listener);
                break;
            case 10:
                task = MediaTaskFactory.getInstance().createOptimizeTask(listener);
                break;
            case 11:
                task = ThumbnailTaskFactory.getInstance().createOptimizeTask(listener);
                break;
            case 12:
                task = ApkTaskFactory.getInstance().createOptimizeTask(listener);
                break;
            default:
                task = null;
        }
        return task;
    }

    @Override
    public final Cancelable scheduleTask(final CleanRule rule) {
        // A null rule gets null, and startClean runs on the rule before any sub-task is built.
        if (rule == null) {
            return null;
        }
        rule.startClean();
        // Same fan-out as scheduleListener, but keyed on the rule's interfaces, each paired with
        // its own type code. Example: a rule that is both a TrashListProvider and an
        // ApkListProvider creates type 2 through LargeFileTaskFactory and type 10 through
        // MediaTaskFactory.
        final Cancelable contactTask = rule instanceof ContactListEditor ? createTaskByType(4, rule) : null;
        final Cancelable threatTask = rule instanceof ThreatListEditor ? createTaskByType(3, rule) : null;
        final Cancelable threatManagerTask = rule instanceof ThreatListManager ? createTaskByType(6, rule) : null;
        final Cancelable threatListTask = rule instanceof ThreatListProvider ? createTaskByType(1, rule) : null;
        final Cancelable mediaTask = rule instanceof MediaListProvider ? createTaskByType(12, rule) : null;
        final Cancelable trashTask = rule instanceof TrashListProvider ? createTaskByType(2, rule) : null;
        final Cancelable softwareTask = rule instanceof SoftwareListEditor ? createTaskByType(5, rule) : null;
        final Cancelable callLogTask = rule instanceof CallLogListEditor ? createTaskByType(7, rule) : null;
        final Cancelable smsTask = rule instanceof SmsListProvider ? createTaskByType(8, rule) : null;
        final Cancelable fileTask = rule instanceof FileListProvider ? createTaskByType(9, rule) : null;
        final Cancelable apkTask = rule instanceof ApkListProvider ? createTaskByType(10, rule) : null;
        final Cancelable photoTask = rule instanceof PhotoListProvider ? createTaskByType(11, rule) : null;

        // The composite closes over the twelve final slots, so later calls see exactly the
        // sub-tasks created here.
        return new Cancelable() {

            @Override
            public void cancel() {
                if (contactTask != null) {
                    contactTask.cancel();
                }
                if (threatTask != null) {
                    threatTask.cancel();
                }
                if (threatManagerTask != null) {
                    threatManagerTask.cancel();
                }
                if (threatListTask != null) {
                    threatListTask.cancel();
                }
                if (mediaTask != null) {
                    mediaTask.cancel();
                }
                if (trashTask != null) {
                    trashTask.cancel();
                }
                if (softwareTask != null) {
                    softwareTask.cancel();
                }
                if (callLogTask != null) {
                    callLogTask.cancel();
                }
                if (smsTask != null) {
                    smsTask.cancel();
                }
                if (fileTask != null) {
                    fileTask.cancel();
                }
                if (apkTask != null) {
                    apkTask.cancel();
                }
                if (photoTask != null) {
                    photoTask.cancel();
                }
            }

            @Override
            public boolean isCancelled() {
                // Same all-or-nothing test as the listener handle: true once each created sub-task
                // reports cancelled, and true at once when the rule matched none of the twelve
                // interfaces.
                return
                        (contactTask == null || contactTask.isCancelled()) &&
                        (threatTask == null || threatTask.isCancelled()) &&
                        (threatManagerTask == null || threatManagerTask.isCancelled()) &&
                        (threatListTask == null || threatListTask.isCancelled()) &&
                        (mediaTask == null || mediaTask.isCancelled()) &&
                        (trashTask == null || trashTask.isCancelled()) &&
                        (softwareTask == null || softwareTask.isCancelled()) &&
                        (callLogTask == null || callLogTask.isCancelled()) &&
                        (smsTask == null || smsTask.isCancelled()) &&
                        (fileTask == null || fileTask.isCancelled()) &&
                        (apkTask == null || apkTask.isCancelled()) &&
                        (photoTask == null || photoTask.isCancelled());
            }
        };
    }

    /**
     * CleanRule counterpart of the listener overload. It uses the same code-to-factory mapping,
     * calls each factory's rule-based createOptimizeTask, and returns null for unknown codes.
     */
    private static Cancelable createTaskByType(int type, CleanRule rule) {
        Cancelable task;
        switch (type) {
            case 1:
                task = ApkScanFactory.getInstance().createOptimizeTask(rule);
                break;
            case 2:
                task = LargeFileTaskFactory.getInstance().createOptimizeTask(rule);
                break;
            case 3:
                task = CacheTaskFactory.getInstance().createOptimizeTask(rule);
                break;
            case 4:
                task = ProcessTaskFactory.getInstance().createOptimizeTask(rule);
                break;
            case 5:
                task = EmptyFileTaskFactory.getInstance().createOptimizeTask(rule);
                break;
            case 6:
                task = OptimizeDelegateFactory.getInstance().createOptimizeTask(rule);
                break;
            case 7:
                task = SoftwareTaskFactory.getInstance().createOptimizeTask(rule);
                break;
            case 8:
                task = AudioTaskFactory.getInstance().createOptimizeTask(rule);
                break;
            case 9:
                task = VideoTaskFactory.getInstance().createOptimizeTask(rule);
                break;
            case 10:
                task = MediaTaskFactory.getInstance().createOptimizeTask(rule);
                break;
            case 11:
                task = ThumbnailTaskFactory.getInstance().createOptimizeTask(rule);
                break;
            case 12:
                task = ApkTaskFactory.getInstance().createOptimizeTask(rule);
                break;
            default:
                task = null;
        }
        return task;
    }
}
