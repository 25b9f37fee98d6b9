package com.app.EdugorillaTest1.Modals;

/**
 * One L4 entry of an exam's data.
 */
public class L4 {
}
