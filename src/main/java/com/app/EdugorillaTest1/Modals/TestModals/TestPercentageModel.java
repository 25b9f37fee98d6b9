/*
 * Both counts start at zero and only grow as count adds each test or quiz; the number left is
 * total minus attempted.
 */
package com.app.EdugorillaTest1.Modals.TestModals;

import java.io.Serializable;

/**
 * How many tests (or quizzes) there are, and how many of them were attempted.
 */
public class TestPercentageModel implements Serializable {

    public int attempted;
    public int total;
}
