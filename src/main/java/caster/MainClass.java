/*
 * Starts the reader and elevator threads, then flags the elevator once reading has finished.
 */
package caster;

class MainClass {
    public static void main(String[] args) throws InterruptedException {
        Thread input = new Input();
        Elevator elevator = new Elevator();
        input.start();
        elevator.start();
        input.join();
        //确保input线程结束后再setInputEnded
        elevator.setInputEnded();
    }
}
