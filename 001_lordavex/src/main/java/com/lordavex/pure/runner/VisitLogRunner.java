/*
 * Saves VisitLog entries on a background thread. Once Spring has injected the visit log service
 * and calls afterPropertiesSet, a daemon thread starts. It waits two seconds, then loops, taking
 * entries from the shared static queue one at a time and saving each through the service.
 */
package com.lordavex.pure.runner;

import com.lordavex.pure.domain.VisitLog;
import com.lordavex.pure.service.IVisitLogService;
import com.lordavex.pure.service.impl.VisitLogServiceImpl;

import java.util.concurrent.LinkedBlockingQueue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.InitializingBean;

public class VisitLogRunner implements InitializingBean, Runnable {
    protected static final Logger logger = LoggerFactory
            .getLogger(VisitLogServiceImpl.class);
    /**
     * Unbounded and static, so every instance reads from the same queue that producers add to.
     */
    public static LinkedBlockingQueue<VisitLog> queue = new LinkedBlockingQueue<VisitLog>();
    private volatile boolean loop = true;
    private IVisitLogService visitLogService;

    @Override
    public void run() {
        try {
            // An interrupt here is only logged; the consumer loop still starts.
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            logger.error("visitlog thread Interrupted {}", e);
        }
        loop = true;
        while (loop) {
            try {
                // Blocks until an entry is available.
                VisitLog bean = queue.take();
                visitLogService.save(bean);
            } catch (Throwable e) {
                logger.error("visitlog error {}", e);
            }
        }
    }

    @Override
    public void afterPropertiesSet() throws Exception {
        Thread thread = new Thread(this, this.getClass().toString());
        // As a daemon thread it does not keep the JVM alive at shutdown.
        thread.setDaemon(true);
        thread.start();
    }

    public void setVisitLogService(IVisitLogService visitLogService) {
        this.visitLogService = visitLogService;
    }

}
