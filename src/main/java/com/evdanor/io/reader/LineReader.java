package com.evdanor.io.reader;

import java.io.BufferedReader;
import java.io.IOException;

public class LineReader {
    private final boolean charByChar;
    private final BufferedReader reader;

    public LineReader(BufferedReader bufferedReader, boolean z) {
        this.reader = bufferedReader;
        this.charByChar = z;
    }

    public String readNextLine() throws IOException {
        return this.charByChar ? readCharLine() : this.reader.readLine();
    }

    private String readCharLine() throws IOException {
        StringBuilder sb = new StringBuilder(1024);
        int read = this.reader.read();
        // read up to end of stream or '\n'
        while (read > -1 && read != 10) {
            sb.append((char) read);
            read = this.reader.read();
        }
        // an empty line is "", only the end of the stream gives null
        if (sb.length() > 0 || read > -1) {
            return sb.toString();
        }
        return null;
    }
}
