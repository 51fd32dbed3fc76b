/*
 * Runs one elevator car as a thread. When the car is empty it takes a primary passenger (main)
 * from the shared WaitingLine. It then moves floor by floor, printing ARRIVE, OPEN, IN/OUT and
 * CLOSE events. At every stop it pulls waiting passengers headed the same way into toTake, ordered
 * by boarding floor. Each pass of the run loop does exactly one action: fetch a new main, go board
 * the first pending pickup, board a pickup lying before main's destination, or deliver main. The
 * loop stops when the line has no requests left and input has ended, or when any exception occurs.
 */
package caster;

import com.oocourse.TimableOutput;

import java.util.ArrayList;
import java.util.List;

public class Elevator extends Thread {
    /**
     * Riders currently inside the car; the loop delivers them one at a time, always the one held
     * in main.
     */
    private List<Passenger> passengers = new ArrayList<>();
    /**
     * Passengers already removed from the WaitingLine but not yet boarded, kept in boarding-floor
     * order along the travel direction by refreshToTake.
     */
    private List<Passenger> toTake = new ArrayList<>();
    /**
     * Current floor; changed only by moveTo, one floor per step.
     */
    private int preFloor;
    private volatile boolean inputEnded = false;

    public Elevator() {
        this.preFloor = 1;
    }

    @Override
    public void run() {
        // Sets the time base before any event line is printed.
        TimableOutput.initStartTimestamp();
        WaitingLine line = WaitingLine.getWaitingLine();
        Passenger main = null;

        while (!isInterrupted()) {
            try {
                //main给电梯当前“主要(main)”乘客
                //toTake 每条请求中即将要捎带的乘客
                if (passengers.size() == 0 && toTake.size() == 0) {
                    if (line.hasNoRequest()) {
                        break;
                    } else {
                        main = line.getFirstPassenger(preFloor);
                        //输入已结束且等待区为空
                        if (main == null) {
                            break;
                        }
                        moveTo(main.getFrom());
                        doorOpen(preFloor);
                        takePass(main.getId(), preFloor);
                        passengers.add(main);
                        // With the 200 ms inside doorOpen, the doors stay open at least 400 ms,
                        // and refreshToTake runs before CLOSE so passengers met at this floor are
                        // queued.
                        sleep(200);
                        refreshToTake(main.getDirection(), line, main);
                        doorClose(preFloor);
                        continue;
                    }
                }
                if (toTake.size() > 0 && passengers.size() == 0) {
                    //移动到将要捎带的乘客那里，那就先去捎带乘客
                    main = toTake.get(0);
                    toTake.remove(0);
                    passengers.add(main);
                    moveTo(main.getFrom());
                    doorOpen(preFloor);
                    takePass(main.getId(), preFloor);
                    sleep(200);
                    refreshToTake(main.getDirection(), line, main);
                    doorClose(preFloor);
                    continue;
                }
                // A pickup is boarded first only if its floor lies strictly before main's
                // destination in main's direction; e.g. main going up to 8: a pickup at 5 is
                // boarded, one at 9 waits until main is delivered.
                if (toTake.size() > 0 && (main.getDirection() && toTake.get(0).getFrom() <
                        main.getTo() || !main.getDirection() && toTake.get(0).getFrom() > main.getTo())) {
                    //捎带的乘客
                    Passenger temp = toTake.get(0);
                    toTake.remove(0);
                    passengers.add(temp);
                    moveTo(temp.getFrom());
                    //to take it , temp
                    doorOpen(preFloor);
                    takePass(temp.getId(), preFloor);
                    // Whichever rider leaves first along the direction becomes main; e.g. main up
                    // to 10 and temp up to 6 makes temp the next drop-off.
                    if (main.getDirection() && main.getTo() > temp.getTo() ||
                            (!main.getDirection() && main.getTo() < temp.getTo())) {
                        main = temp;
                    }
                    sleep(200);
                    refreshToTake(main.getDirection(), line, main);
                    doorClose(preFloor);
                    continue;
                }
                // No pending pickup lies before main's destination, so main is delivered.
                moveTo(main.getTo());
                doorOpen(preFloor);
                dropPass(main.getId(), preFloor);
                sleep(200);
                refreshToTake(main.getDirection(), line, main);
                doorClose(preFloor);
                // Removed only after CLOSE; main then becomes the aboard rider closest to its
                // destination, or, with no one aboard, the next pass takes an empty-car branch.
                passengers.remove(main);
                if (passengers.size() > 0) {
                    main = getNearest();
                }

            } catch (Exception e) {
                this.interrupt();
                break;
            }
        }
    }

    /**
     * Linear scan for the aboard rider whose destination is nearest preFloor; the strict compare
     * keeps the earlier rider on ties, and a rider is chosen only if its distance is below 15.
     */
    public Passenger getNearest() {
        int min = 15;
        Passenger nearest = null;
        for (int i = 0; i < passengers.size(); i++) {
            if (min > Math.abs(this.preFloor - passengers.get(i).getTo())) {
                min = Math.abs(this.preFloor - passengers.get(i).getTo());
                nearest = passengers.get(i);
            }
        }
        return nearest;
    }

    //更新捎带乘客表：从等待区取出顺路的乘客，按方向排序插入
    //每次停靠都检查一次
    public void refreshToTake(boolean direction, WaitingLine line,
                              Passenger main) {
        Passenger add = null;
        int size = 0;
        boolean inserted = false;
        // Drains matching passengers until the line has none; insertion keeps toTake ascending by
        // boarding floor when direction is true and descending otherwise, e.g. froms [3,7] plus 5
        // gives [3,5,7], with equal floors going after existing ones.
        while ((add = line.getLiftPassenger(preFloor, main.getDirection())) != null) {
            size = toTake.size();
            inserted = false;
            for (int i = 0; i < size; i++) {
                if (direction) {//上来
                    if (add.getFrom() < toTake.get(i).getFrom()) {
                        toTake.add(i, add);
                        inserted = true;
                        break;
                    }
                } else {
                    if (add.getFrom() > toTake.get(i).getFrom()) {
                        toTake.add(i, add);
                        inserted = true;
                        break;
                    }
                }
            }
            if (!inserted) {
                toTake.add(add);
            }
        }
    }

    /**
     * Steps one floor per 400 ms and prints ARRIVE for every floor reached except the start, e.g.
     * 1 to 3 prints ARRIVE-2 then ARRIVE-3; returns false with no output if already there.
     */
    public boolean moveTo(int to) throws InterruptedException {
        int add;
        if (this.preFloor == to) {
            return false;
        }
        if (this.preFloor < to) {
            add = 1;
        } else {
            add = -1;
        }
        while (this.preFloor != to) {
            sleep(400);
            this.preFloor += add;
            arrive(this.preFloor);
        }
        return true;
    }

    public void takePass(int id, int floor) {
        TimableOutput.println("IN-" + id + "-" + floor);
    }

    public void dropPass(int id, int floor) {
        TimableOutput.println("OUT-" + id + "-" + floor);
    }

    /**
     * Holds 200 ms after OPEN; doorClose does not wait, so callers sleep between the two.
     */
    public void doorOpen(int floor) throws InterruptedException {
        TimableOutput.println("OPEN-" + floor);
        sleep(200);
    }

    public void doorClose(int floor) throws InterruptedException {
        TimableOutput.println("CLOSE-" + floor);
    }

    public void arrive(int floor) {
        TimableOutput.println("ARRIVE-" + floor);
    }

    public void setInputEnded() {
        this.inputEnded = true;
    }

}
