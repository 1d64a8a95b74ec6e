/* Stand-in for the MOGA controller SDK's motion event (see Controller); the game reads none of it. */
package com.bda.controller;

public class MotionEvent {
}
