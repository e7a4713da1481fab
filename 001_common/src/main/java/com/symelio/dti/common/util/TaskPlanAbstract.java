/*
 * Runs a subclass-defined action on a timer in its own thread, first at beginTime and then runsNum
 * times in all, spaced by intervalTime. A static registry groups threads under a string key so
 * that removeTaskPlan can signal every thread in a group to stop and then drop the group.
 */
package com.symelio.dti.common.util;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述:定时执行操作抽象类
 *
 */

public abstract class TaskPlanAbstract extends Thread {

    //千万记得使用List，将多个线程对象保存起来
    public static Map<String, List<TaskPlanAbstract>> taskPlanMap = new HashMap<String, List<TaskPlanAbstract>>();

    /**
     * 保存线程
     */
    public static void addTaskPlan(String key, TaskPlanAbstract thread) {

        //1. 根据key，得到线程队列
        List<TaskPlanAbstract> threadList = taskPlanMap.get(key);
        // The first thread for a key gets a new list and later ones are appended, so one key can
        // hold several threads.
        if (threadList == null) {
            threadList = new ArrayList<TaskPlanAbstract>();
        }
        //2.将当前线程，放入队列中
        threadList.add(thread);

        //3.再根据key，将更新后队列保存起来
        taskPlanMap.put(key, threadList);
    }

    /**
     * 设置停止标识，让线程停止
     */
    public static void removeTaskPlan(String key) {

        // 1.根据key得到对应的线程队列
        List<TaskPlanAbstract> threadList = taskPlanMap.get(key);
        if (threadList != null) {
            if (threadList.size() > 0) {
                // 2.如果队列中，线程数量大于零，那么循环线程队列，调用停止方法
                for (TaskPlanAbstract thread : threadList) {
                    // 3.调用停止方法
                    thread.stopThread();
                }
            }

            // 4.移除指定线程队列
            taskPlanMap.remove(key);
        }
    }

    private String taskId;
    private int operation;
    private int runsNum;
    private long beginTime;
    private long intervalTime;
    /**
     * Volatile, so the loop in run sees a stopThread call made from another thread.
     */
    private volatile boolean flag = true;

    public TaskPlanAbstract(String taskId, int operation, int runsNum, long beginTime) {
        this.taskId = taskId;
        this.operation = operation;
        this.runsNum = runsNum;
        this.beginTime = beginTime;
    }

    public TaskPlanAbstract(String taskId, int operation, int runsNum, long beginTime, long intervalTime) {
        this.taskId = taskId;
        this.operation = operation;
        this.runsNum = runsNum;
        this.beginTime = beginTime;
        this.intervalTime = intervalTime;
    }

    public void run() {

        // Nothing runs when runsNum or beginTime is not positive, or when more than one run is
        // requested without a positive interval.
        if (runsNum <= 0) {
            return;
        }

        if (beginTime <= 0) {
            return;
        }
        if (runsNum > 1) {
            if (intervalTime <= 0) {
                return;
            }
        }
        while (flag) {
            long sysTime = (new Date()).getTime();
            if (sysTime < beginTime) {
                try {
                    // The start time is polled every 10 seconds, so a run may begin up to that
                    // late and a stop request may take that long to be noticed.
                    sleep(10000);
                } catch (InterruptedException e) {
                }
                continue;
            }
            //执行
            execution(taskId, operation);
            runsNum--;
            if (runsNum <= 0) {
                break;
            }
            // With runsNum 3, beginTime T and interval 60000, the action runs near T, T+60s and
            // T+120s. If an execution outlasts the interval, the next one starts at once because
            // the new beginTime has already passed.
            beginTime += intervalTime;
        }
    }

    public void stopThread() {
        flag = false;
    }

    public abstract void execution(String taskId, int operation);

}
