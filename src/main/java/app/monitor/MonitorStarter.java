/*
 * Single-method contract for starting a monitoring backend.
 */
package app.monitor;

/**
 * 监控启动器
 */
public interface MonitorStarter {

    void start();
}
