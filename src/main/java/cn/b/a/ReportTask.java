/*
 * Runs on the worker thread that init starts. It registers that thread with ThreadUtils, sets up
 * the shared pool in ExecutorHolder and submits five gatherers, each built with the app context
 * and session id. It then waits on each result in turn and logs whatever was collected. A failing
 * or slow gatherer is logged and skipped. The pool is closed when ExecutorHolder reports status
 * -1.
 */
package cn.b.a;

import cn.b.a.b.AppInfoTask;
import cn.b.a.b.BaseInfoTask;
import cn.b.a.b.BuildInfoTask;
import cn.b.a.b.ConfigInfoGatherer;
import cn.b.a.b.PhoneStateGatherer;
import cn.b.a.e.ExecutorHolder;
import cn.b.a.e.Logger;
import cn.b.a.e.ThreadUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

// 上报行为
final class ReportTask implements Runnable {
	@Override
	public final void run() {
		// 登记上报线程
		ThreadUtils.getInstance().addThread(FMAgent.worker);
		// 初始化线程池
		ExecutorHolder.init();
		List<Future<String>> tasks = new ArrayList<Future<String>>();
		StringBuilder logBuilder = new StringBuilder();
		try {
			// Submitted in the same order that buildReport appends their segments. The strings
			// returned here are used only for the debug log below.
			tasks.add(ExecutorHolder.pool
					.submit(new ConfigInfoGatherer(FMAgent.appContext,
							FMAgent.sessionId)));
			tasks.add(ExecutorHolder.pool
					.submit(new PhoneStateGatherer(FMAgent.appContext,
							FMAgent.sessionId)));
			tasks.add(ExecutorHolder.pool
					.submit(new BuildInfoTask(FMAgent.appContext,
							FMAgent.sessionId)));
			tasks.add(ExecutorHolder.pool.submit(new BaseInfoTask(
					FMAgent.appContext, FMAgent.sessionId)));
			tasks.add(ExecutorHolder.pool.submit(new AppInfoTask(
					FMAgent.appContext, FMAgent.sessionId)));
			// 获取采集结果 超过8s不再等待
			for (Future<String> task : tasks) {
				try {
					// Each wait is capped at 8000 ms, so the worst case is about 40 s in total.
					// Because the tasks run concurrently, later waits often return at once. A
					// timed-out task is not cancelled, and its result is simply left out of
					// logBuilder.
					logBuilder.append(task.get(8000, TimeUnit.MILLISECONDS));
				} catch (InterruptedException e) {
					Logger.info("FMAgent", "");
					if (Logger.traceEnabled) {
						e.printStackTrace();
					}
				} catch (ExecutionException e) {
					Logger.info("FMAgent", "");
					if (Logger.traceEnabled) {
						e.printStackTrace();
					}
				} catch (TimeoutException e) {
					Logger.info("FMAgent", "");
					if (Logger.traceEnabled) {
						e.printStackTrace();
					}
				}
			}
		} catch (Exception e) {
			Logger.info("FMAgent", "\u7ebf\u7a0b\u6c60\u8fd0\u884c\u51fa\u9519");
			if (Logger.traceEnabled) {
				e.printStackTrace();
			}
			// 线程池状态为-1时关闭线程池
			if (ExecutorHolder.getStatus() == -1) {
				// After an unexpected error with status -1, the pool is shut down right away with
				// closeNow.
				Logger.info("FMAgent", "\u7ebf\u7a0b\u6c60\u8fd0\u884c\u51fa\u9519\uff0c\u5173\u95ed\u7ebf\u7a0b\u6c60");
				ExecutorHolder.closeNow();
			}
		} finally {
			Logger.debug("FMAgent", "\u5df2\u7ecf\u8fd0\u884c\u5b8c\u6210\u7684\u7ebf\u7a0b\uff1a " + logBuilder.toString());
			// Runs on both the normal and the error path. With status -1 the pool is also closed
			// through close, even if closeNow already ran.
			if (ExecutorHolder.getStatus() == -1) {
				Logger.info("FMAgent", "");
				ExecutorHolder.close();
			}
		}
	}
}
