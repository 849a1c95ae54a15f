// Stand-in for Fast Android Networking's Priority: sets the priority of the thread an async call runs on.
package com.androidnetworking.common;

public enum Priority {
    HIGH
}
