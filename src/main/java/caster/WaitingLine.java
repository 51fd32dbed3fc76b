/*
 * Waiting area shared by the input thread and the elevator. Every instance method is synchronized
 * on the single instance, and each change calls notifyAll so a blocked getFirstPassenger rechecks.
 * Once inputEnded is set and the list empties, hasNoRequest turns true and getFirstPassenger
 * returns null.
 */
package caster;

import java.util.ArrayList;
import java.util.List;

//等待区 加锁
public class WaitingLine {
    /**
     * Static, but read and changed only through the single instance's synchronized methods.
     */
    private static List<Passenger> list = new ArrayList<>();
    private static WaitingLine waitingLine = new WaitingLine();
    private volatile boolean inputEnded = false;

    private WaitingLine() {
    }

    //接受输入结束
    public synchronized void setInputEnded() {
        this.inputEnded = true;
        notifyAll();
    }

    public synchronized boolean hasNoRequest() {
        return (list.size() == 0 && inputEnded);
    }

    //电梯空闲时调用，取离当前楼层最近的等待乘客；输入结束且无人等待时返回null
    public synchronized Passenger getFirstPassenger(int preFloor) {
        // A loop rather than an if, so any wakeup rechecks the condition; an InterruptedException
        // is swallowed and waiting continues.
        while (list.size() == 0 && !inputEnded) {
            try {
                wait();
            } catch (InterruptedException e) {
            }
        }
        // Picks the smallest distance from preFloor, earliest on ties; e.g. at floor 4 with
        // waiters from 2 and 6, the one listed first wins; an empty list leaves null, and
        // remove(null) changes nothing.
        int minDistance = 15;
        Passenger firstPass = null;
        for (Passenger temp : list) {
            int distance = Math.abs(temp.getFrom() - preFloor);
            if (minDistance > distance) {
                minDistance = distance;
                firstPass = temp;
            }
        }
        list.remove(firstPass);
        notifyAll();
        return firstPass;
    }

    public synchronized void awake() {
        notifyAll();
    }

    //供捎带乘客供电梯调用，顺路第一个，就跳出循环，并且在list删掉，防止重复
    public synchronized Passenger getLiftPassenger(int floorNow, boolean direction) {
        Passenger passToTake = null;
        // Takes only the first match, e.g. direction true at floor 5 accepts an upward rider from
        // floor 5 or above; the break right after removal keeps the for-each iterator from being
        // used again.
        for (Passenger passenger : list) {
            if (direction) {
                if (passenger.getDirection() && passenger.getFrom() >= floorNow) {
                    passToTake = passenger;
                    list.remove(passenger);
                    break;
                }
            } else {
                if ((!passenger.getDirection()) && passenger.getFrom() <= floorNow) {
                    passToTake = passenger;
                    list.remove(passenger);
                    break;
                }
            }
        }
        notifyAll();
        return passToTake;
    }

    public synchronized void putPassenger(Passenger passenger) {
        list.add(passenger);
        notifyAll();
    }

    public static WaitingLine getWaitingLine() {
        return waitingLine;
    }

}
