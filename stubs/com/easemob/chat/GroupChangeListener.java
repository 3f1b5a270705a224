// Stand-in for the Easemob chat SDK's GroupChangeListener, written for this project. The stand-in
// keeps no groups, so it never calls a listener and the interface has no methods.
package com.easemob.chat;

public interface GroupChangeListener {
}
