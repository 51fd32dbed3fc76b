/*
 * Reader thread that turns each PersonRequest from standard input into a Passenger and puts it in
 * the shared WaitingLine. When the reader returns null, it closes the input and marks the line's
 * input as ended, which wakes a waiting elevator.
 */
package caster;

import com.oocourse.elevator1.ElevatorInput;
import com.oocourse.elevator1.PersonRequest;

import java.io.IOException;

public class Input extends Thread {
    @Override
    public void run() {
        ElevatorInput elevatorInput = new ElevatorInput(System.in);
        WaitingLine waitingLine = WaitingLine.getWaitingLine();
        while (true) {
            PersonRequest request = elevatorInput.nextPersonRequest();
            // when request == null
            // it means there are no more lines in stdin
            if (request == null) {
                try {
                    elevatorInput.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Set after the last put, so no passenger arrives once hasNoRequest can report
                // true.
                waitingLine.setInputEnded();
                break;
            } else {
                Passenger newPass = new Passenger(request.getPersonId(),
                        request.getFromFloor(),
                        request.getToFloor());
                waitingLine.putPassenger(newPass);
            }
        }
    }
}
