// Stand-in for the com.oocourse input/output library, which no registry serves.
package com.oocourse.elevator1;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ElevatorInput {
    // ID-FROM-A-TO-B, floors 1 to 15
    private static final Pattern REQUEST = Pattern.compile(
            "(\\d{1,9})-FROM-([1-9]|1[0-5])-TO-([1-9]|1[0-5])");
    private BufferedReader reader;

    public ElevatorInput(InputStream in) {
        this.reader = new BufferedReader(new InputStreamReader(in));
    }

    public PersonRequest nextPersonRequest() {
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                Matcher matcher = REQUEST.matcher(line.trim());
                if (matcher.matches()) {
                    return new PersonRequest(Integer.parseInt(matcher.group(1)),
                            Integer.parseInt(matcher.group(2)),
                            Integer.parseInt(matcher.group(3)));
                }
                System.err.println("Invalid request: " + line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void close() throws IOException {
        reader.close();
    }
}
