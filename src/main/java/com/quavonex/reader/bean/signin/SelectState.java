/*
 * Wraps one public mutable boolean, state, which starts false.
 */
package com.quavonex.reader.bean.signin;

public class SelectState {

    public boolean state = false;
}
