/*
 * Singleton that queues VirusScanTasks and runs them on worker threads sharing one ScanWorker.
 * submit adds a task and clears ready. start2 prepares the native engine with the app's
 * VirusCheck.db and, unless already started, starts one thread for a forced scan or three
 * otherwise. stop drops queued non-forced tasks, interrupts workers running non-forced tasks,
 * closes the scan log, and releases the engine when no forced task remains. ScanWorker also writes
 * started, ready and workers as its threads exit.
 */
package unnamed;

import com.soldabex.safe.module.antivirus.model.VirusAnalysisNative;

import java.io.IOException;
import java.util.List;
import java.util.Vector;

final class VirusScanManager {

    /**
     * The parent of the files directory is the app's data directory, so this points at
     * databases/VirusCheck.db; it is computed once, at class load.
     */
    private static final String dbPath = String.format("%1$s/databases/%2$s", AppHolder.getContext().getFilesDir().getParent(), "VirusCheck.db");

    /**
     * Vector, so submit and the worker threads can add and remove concurrently.
     */
    final List<VirusScanTask> pending = new Vector<>();

    private ScanWorker worker = new ScanWorker(this);
    Thread[] workers;
    private ScanLogWriter logWriter;

    // 状态
    // 扫描启动
    volatile boolean started;
    // 扫描结束
    volatile boolean ready;

    // 单例
    VirusScanManager() {
    }

    public static VirusScanManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    // 提交扫描任务
    public final void submit(VirusScanTask task) {
        pending.add(task);
        // Stays false until a worker thread exits and sets it back.
        ready = false;
    }

    // 结束扫描
    public synchronized final void stop() {
        // Walks backwards so each removal does not shift indices still to be visited.
        for (int i = pending.size() - 1; i >= 0; i--) {
            try {
                if (!pending.get(i).force) {
                    pending.remove(i);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (started && workers != null) {
            for (Thread t : workers) {
                // Looks up each thread's last task, which running keeps until that thread exits.
                VirusScanTask current = worker.running.get(t);
                // A worker is interrupted only when its running task is not forced.
                if (current != null && !current.force) {
                    t.interrupt();
                }
            }
        }
        // Threads are not joined; each exits on its own and clears its running entry.
        workers = null;
        // Only forced tasks are left queued. While one runs or waits, the engine stays: the
        // forced scan's CloudKillCallback releases it when done.
        boolean forcedLeft = !pending.isEmpty();
        // A forced task still running on any thread also keeps the engine alive.
        for (VirusScanTask current : worker.running.values()) {
            forcedLeft |= current.force;
        }
        // 关闭扫描日志
        if (logWriter != null && ScanLogWriter.logStream != null) {
            try {
                ScanLogWriter.logStream.flush();
                ScanLogWriter.logStream.close();
            } catch (IOException ignored) {
            }
        }
        if (!forcedLeft) {
            VirusAnalysisNative.destroyClean();
        }
    }

    // 开始扫描
    public synchronized final void start2(boolean force) {
        // A second call while threads are running starts nothing; queued tasks are taken by the
        // threads already running.
        if (!started) {
            // 扫描预处理
            VirusAnalysisNative.analysePrepare(AppHolder.getContext(), dbPath, AppHolder.getContext().getCacheDir().getAbsolutePath());

            // 扫描日志
            String logName = System.currentTimeMillis() + ".log";
            logWriter = ScanLogWriter.instance;

            worker.reporter = logWriter;

            // A forced scan runs on a single thread; otherwise three threads share the queue.
            final Thread[] threads = new Thread[force ? 1 : 3];
            for (int i = 0; i < threads.length; i++) {
                threads[i] = new Thread(worker);
                threads[i].start();
            }

            workers = threads;
        }
    }
}
