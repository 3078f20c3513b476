/*
 * Supplies fixed lookup data and no behavior: int constants that name positions, and int arrays of
 * attribute ids that those positions index into. A caller takes one of the arrays and reads a
 * single entry with one of the resIdXxx values. Each constant therefore only has meaning together
 * with the array it was chosen for, and it must be smaller than that array's length. The code
 * itself records no pairing between a constant and an array, and neither equal names nor equal
 * values imply one. Nothing runs beyond static initialization of the arrays, so there is no call
 * order to respect.
 */
package app.resources;

/**
 * Styleable attribute arrays of the application, together with the indices
 * of single attributes within those arrays.
 */

final public class ResourceIds {

  // -----------------------------
  // Attribute indices within the styleable arrays

  public static final int resIdA0 = 0x0000000f;
  /**
   * Each index is a static final int set from a literal, which makes it a compile-time constant
   * that Java inlines into every class reading it. A class built against an old value keeps that
   * value until it is recompiled. resIdA1 is 0x25, position 37, so it is only in bounds for an
   * array with at least 38 entries: styleableP0 (42 entries) qualifies, styleableA (29) does not.
   */
  public static final int resIdA1 = 0x00000025;
  /**
   * Values repeat across names: resIdA3, resIdA6, resIdH, resIdI1 and resIdLm all hold 1. An equal
   * value means the same slot number, not the same attribute, because every array orders its own
   * ids. Two such names are interchangeable only when both are used with one and the same array.
   */
  public static final int resIdA3 = 0x00000001;
  public static final int resIdA4 = 0x00000002;
  public static final int resIdA6 = 0x00000001;
  public static final int resIdA7 = 0x00000025;
  public static final int resIdB0 = 0x00000010;
  public static final int resIdB1 = 0x00000027;
  public static final int resIdB3 = 0x00000002;
  public static final int resIdB4 = 0x00000003;
  /**
   * Index 0 picks the first entry of any non-empty array. styleableD and styleableZ have no
   * entries, so even resIdB5 and the other zero-valued constants throw
   * ArrayIndexOutOfBoundsException against them.
   */
  public static final int resIdB5 = 0x00000000;
  public static final int resIdB6 = 0x00000002;
  public static final int resIdB7 = 0x00000026;
  public static final int resIdC0 = 0x00000011;
  public static final int resIdC1 = 0x00000028;
  public static final int resIdC3 = 0x00000003;
  public static final int resIdC4 = 0x00000004;
  public static final int resIdC5 = 0x00000001;
  public static final int resIdC6 = 0x00000003;
  public static final int resIdC7 = 0x00000027;
  public static final int resIdD0 = 0x00000012;
  public static final int resIdD1 = 0x00000029;
  public static final int resIdD3 = 0x00000004;
  public static final int resIdD5 = 0x00000002;
  public static final int resIdD6 = 0x00000004;
  public static final int resIdD7 = 0x00000028;
  public static final int resIdE0 = 0x00000013;
  public static final int resIdE3 = 0x00000005;
  public static final int resIdE5 = 0x00000003;
  public static final int resIdE6 = 0x00000005;
  public static final int resIdE7 = 0x00000029;
  public static final int resIdF0 = 0x00000014;
  public static final int resIdF3 = 0x00000006;
  public static final int resIdF5 = 0x00000004;
  public static final int resIdF6 = 0x00000006;
  public static final int resIdF7 = 0x0000002a;
  /**
   * The names resIdG to resIdZ rise by exactly one, from 0 to 0x13 (19), covering twenty
   * consecutive slots with no gap. Indexing an array with resIdZ requires at least 20 entries,
   * which styleableDUpper (22) has and styleableE2 (17) does not.
   */
  public static final int resIdG = 0x00000000;
  public static final int resIdG0 = 0x00000015;
  public static final int resIdG3 = 0x00000007;
  public static final int resIdG5 = 0x00000005;
  public static final int resIdG6 = 0x00000007;
  public static final int resIdG7 = 0x0000002b;
  public static final int resIdH = 0x00000001;
  public static final int resIdH0 = 0x00000017;
  public static final int resIdH1 = 0x00000000;
  public static final int resIdH2 = 0x00000000;
  public static final int resIdH3 = 0x00000008;
  public static final int resIdH5 = 0x00000006;
  public static final int resIdH6 = 0x00000008;
  public static final int resIdH7 = 0x0000002c;
  public static final int resIdI = 0x00000002;
  public static final int resIdI1 = 0x00000001;
  public static final int resIdI2 = 0x00000001;
  public static final int resIdI3 = 0x00000009;
  public static final int resIdI5 = 0x00000007;
  public static final int resIdI6 = 0x00000009;
  public static final int resIdI7 = 0x0000002d;
  public static final int resIdJ = 0x00000003;
  public static final int resIdJ2 = 0x00000002;
  public static final int resIdJ5 = 0x00000008;
  public static final int resIdJ6 = 0x0000000a;
  public static final int resIdJ7 = 0x0000002e;
  public static final int resIdK = 0x00000004;
  public static final int resIdK1 = 0x00000000;
  public static final int resIdK2 = 0x00000003;
  public static final int resIdK3 = 0x00000000;
  public static final int resIdK5 = 0x00000009;
  /**
   * resIdK6 (0x0c) follows resIdJ6 (0x0a) with 0x0b skipped, and resIdL6 (0x0e) then skips 0x0d,
   * so this run of *6 names does not step evenly and neither skipped value has a name in it.
   */
  public static final int resIdK6 = 0x0000000c;
  public static final int resIdK7 = 0x0000002f;
  public static final int resIdL = 0x00000005;
  public static final int resIdL0 = 0x00000003;
  public static final int resIdL1 = 0x00000001;
  public static final int resIdL2 = 0x00000004;
  public static final int resIdL3 = 0x00000001;
  public static final int resIdL6 = 0x0000000e;
  public static final int resIdL7 = 0x00000030;
  public static final int resIdM = 0x00000006;
  public static final int resIdM1 = 0x00000002;
  public static final int resIdM2 = 0x00000005;
  public static final int resIdM3 = 0x00000002;
  public static final int resIdM7 = 0x00000031;
  public static final int resIdN = 0x00000007;
  public static final int resIdN0 = 0x00000000;
  public static final int resIdN2 = 0x00000006;
  public static final int resIdN3 = 0x00000003;
  public static final int resIdN6 = 0x00000000;
  public static final int resIdN7 = 0x00000032;
  public static final int resIdO = 0x00000008;
  public static final int resIdO3 = 0x00000004;
  public static final int resIdO7 = 0x00000033;
  public static final int resIdP = 0x00000009;
  public static final int resIdP2 = 0x00000000;
  public static final int resIdP3 = 0x00000005;
  public static final int resIdP6 = 0x00000000;
  public static final int resIdP7 = 0x00000034;
  public static final int resIdQ = 0x0000000a;
  public static final int resIdQ0 = 0x00000000;
  public static final int resIdQ2 = 0x00000001;
  public static final int resIdQ3 = 0x00000006;
  public static final int resIdQ6 = 0x00000001;
  public static final int resIdQ7 = 0x00000035;
  public static final int resIdR = 0x0000000b;
  public static final int resIdR0 = 0x00000001;
  public static final int resIdR2 = 0x00000002;
  public static final int resIdR3 = 0x00000007;
  public static final int resIdR6 = 0x00000002;
  public static final int resIdR7 = 0x00000036;
  public static final int resIdS = 0x0000000c;
  public static final int resIdS0 = 0x00000003;
  public static final int resIdS2 = 0x00000003;
  /**
   * resIdS3 jumps from resIdR3's 7 to 0x0b (11), so positions 8, 9 and 0x0a carry no name in this
   * *3 run, while resIdT3 carries on at 0x0c.
   */
  public static final int resIdS3 = 0x0000000b;
  public static final int resIdS6 = 0x00000003;
  public static final int resIdS7 = 0x00000037;
  public static final int resIdT = 0x0000000d;
  public static final int resIdT0 = 0x00000004;
  public static final int resIdT2 = 0x00000004;
  public static final int resIdT3 = 0x0000000c;
  public static final int resIdT5 = 0x00000000;
  public static final int resIdT6 = 0x00000004;
  public static final int resIdT7 = 0x00000038;
  public static final int resIdU = 0x0000000e;
  public static final int resIdU0 = 0x00000005;
  public static final int resIdU2 = 0x00000005;
  public static final int resIdU5 = 0x00000001;
  public static final int resIdU6 = 0x00000005;
  public static final int resIdU7 = 0x00000039;
  public static final int resIdV = 0x0000000f;
  public static final int resIdV0 = 0x00000006;
  public static final int resIdV2 = 0x00000006;
  public static final int resIdV3 = 0x00000000;
  public static final int resIdV5 = 0x00000002;
  public static final int resIdV6 = 0x00000006;
  public static final int resIdV7 = 0x0000003a;
  public static final int resIdW = 0x00000010;
  public static final int resIdW0 = 0x00000007;
  public static final int resIdW2 = 0x00000007;
  public static final int resIdW3 = 0x00000001;
  public static final int resIdW4 = 0x00000000;
  public static final int resIdW6 = 0x00000007;
  public static final int resIdW7 = 0x0000003b;
  public static final int resIdX = 0x00000011;
  public static final int resIdX0 = 0x00000008;
  public static final int resIdX2 = 0x00000008;
  public static final int resIdX3 = 0x00000002;
  public static final int resIdX5 = 0x00000000;
  public static final int resIdX6 = 0x00000008;
  public static final int resIdX7 = 0x0000003c;
  public static final int resIdY = 0x00000012;
  public static final int resIdY0 = 0x00000009;
  public static final int resIdY2 = 0x00000009;
  public static final int resIdY3 = 0x00000003;
  public static final int resIdY5 = 0x00000001;
  public static final int resIdY6 = 0x00000009;
  public static final int resIdY7 = 0x0000003d;
  public static final int resIdZ = 0x00000013;
  public static final int resIdZ0 = 0x0000000a;
  public static final int resIdZ2 = 0x0000000a;
  public static final int resIdZ3 = 0x00000004;
  public static final int resIdZ5 = 0x00000002;
  public static final int resIdZ6 = 0x0000000a;
  /**
   * The *7 names step by one from resIdLa7 (0x0b) through resIdLz7 (0x24) and resIdA7 (0x25) to
   * resIdY7 (0x3d, 61). resIdZ7 then jumps to 0x40 (64), leaving 62 and 63 unnamed. Position 64
   * needs an array of at least 65 entries, which only a handful of arrays here reach.
   */
  public static final int resIdZ7 = 0x00000040;
  /**
   * resIdLa0 to resIdLg0 run from 0x14 to 0x1a and overlap the other *0 run: resIdLa0 and resIdF0
   * both hold 0x14, and resIdLb0 and resIdG0 both hold 0x15.
   */
  public static final int resIdLa0 = 0x00000014;
  /**
   * resIdLa1 through resIdLz1 carry the same values as resIdLa7 through resIdLz7 (0x0b to 0x24),
   * and resIdA1 equals resIdA7 at 0x25. The two series part at the next step, where resIdB1 is
   * 0x27 while resIdB7 is 0x26. A *1 constant above 0x25 therefore cannot be swapped for the *7
   * constant of the same letter.
   */
  public static final int resIdLa1 = 0x0000000b;
  public static final int resIdLa3 = 0x0000000b;
  public static final int resIdLa4 = 0x00000006;
  public static final int resIdLa5 = 0x00000000;
  public static final int resIdLa6 = 0x00000003;
  public static final int resIdLa7 = 0x0000000b;
  /**
   * resIdLa8 to resIdLi8 continue past resIdZ7, from 0x41 to 0x49 (73), the largest index in the
   * file. Only styleableEUpper, styleableR1, styleableS1, styleableU1, styleableZ2 (76 entries)
   * and styleableO6 (74 entries) are long enough for 73, and for styleableO6 it is the last slot.
   * Every other array here throws ArrayIndexOutOfBoundsException on it.
   */
  public static final int resIdLa8 = 0x00000041;
  public static final int resIdLb0 = 0x00000015;
  public static final int resIdLb1 = 0x0000000c;
  public static final int resIdLb3 = 0x0000000c;
  public static final int resIdLb4 = 0x00000007;
  public static final int resIdLb6 = 0x00000004;
  public static final int resIdLb7 = 0x0000000c;
  public static final int resIdLb8 = 0x00000042;
  public static final int resIdLc0 = 0x00000016;
  public static final int resIdLc1 = 0x0000000d;
  public static final int resIdLc2 = 0x00000000;
  public static final int resIdLc3 = 0x0000000d;
  public static final int resIdLc4 = 0x00000008;
  public static final int resIdLc6 = 0x00000005;
  public static final int resIdLc7 = 0x0000000d;
  public static final int resIdLc8 = 0x00000043;
  public static final int resIdLd0 = 0x00000017;
  public static final int resIdLd1 = 0x0000000e;
  public static final int resIdLd2 = 0x00000001;
  public static final int resIdLd3 = 0x0000000e;
  public static final int resIdLd4 = 0x00000009;
  public static final int resIdLd5 = 0x00000000;
  public static final int resIdLd6 = 0x00000006;
  public static final int resIdLd7 = 0x0000000e;
  public static final int resIdLd8 = 0x00000044;
  public static final int resIdLe0 = 0x00000018;
  public static final int resIdLe1 = 0x0000000f;
  public static final int resIdLe3 = 0x0000000f;
  public static final int resIdLe4 = 0x0000000a;
  public static final int resIdLe6 = 0x00000007;
  public static final int resIdLe7 = 0x0000000f;
  public static final int resIdLe8 = 0x00000045;
  public static final int resIdLf0 = 0x00000019;
  public static final int resIdLf1 = 0x00000010;
  public static final int resIdLf3 = 0x00000010;
  public static final int resIdLf6 = 0x00000008;
  public static final int resIdLf7 = 0x00000010;
  public static final int resIdLf8 = 0x00000046;
  public static final int resIdLg0 = 0x0000001a;
  public static final int resIdLg1 = 0x00000011;
  public static final int resIdLg2 = 0x00000000;
  /**
   * resIdLg3 jumps from resIdLf3's 0x10 to 0x13, so 0x11 and 0x12 fall between them without a
   * name; the run then continues at 0x14 and 0x15 with resIdLh3 and resIdLi3.
   */
  public static final int resIdLg3 = 0x00000013;
  public static final int resIdLg6 = 0x00000009;
  public static final int resIdLg7 = 0x00000011;
  public static final int resIdLg8 = 0x00000047;
  public static final int resIdLh1 = 0x00000012;
  public static final int resIdLh3 = 0x00000014;
  public static final int resIdLh5 = 0x00000000;
  public static final int resIdLh6 = 0x0000000a;
  public static final int resIdLh7 = 0x00000012;
  public static final int resIdLh8 = 0x00000048;
  public static final int resIdLi1 = 0x00000013;
  public static final int resIdLi3 = 0x00000015;
  public static final int resIdLi4 = 0x00000000;
  public static final int resIdLi5 = 0x00000001;
  public static final int resIdLi6 = 0x0000000b;
  public static final int resIdLi7 = 0x00000013;
  public static final int resIdLi8 = 0x00000049;
  public static final int resIdLj1 = 0x00000014;
  public static final int resIdLj4 = 0x00000001;
  public static final int resIdLj5 = 0x00000002;
  public static final int resIdLj6 = 0x0000000c;
  public static final int resIdLj7 = 0x00000014;
  public static final int resIdLk1 = 0x00000015;
  public static final int resIdLk3 = 0x00000000;
  public static final int resIdLk5 = 0x00000003;
  public static final int resIdLk6 = 0x0000000d;
  public static final int resIdLk7 = 0x00000015;
  /**
   * resIdLa8 to resIdLi8 sit at 0x41 and up, but resIdLk8, resIdLl8 and resIdLm8 restart at 0, 1
   * and 2, so a shared suffix digit says nothing about where in an array a constant points.
   */
  public static final int resIdLk8 = 0x00000000;
  /**
   * resIdLl through resIdLt count 0 to 8 one step at a time, and resIdLw, resIdLx and resIdLy
   * start again at 0, 1 and 2.
   */
  public static final int resIdLl = 0x00000000;
  /**
   * resIdLl0 to resIdLz0 count 0 to 0x0e, and resIdA0 to resIdG0 carry on from 0x0f to 0x15
   * without a gap; resIdH0 then skips 0x16 and lands on 0x17.
   */
  public static final int resIdLl0 = 0x00000000;
  public static final int resIdLl1 = 0x00000016;
  public static final int resIdLl2 = 0x00000000;
  public static final int resIdLl3 = 0x00000001;
  public static final int resIdLl4 = 0x00000000;
  public static final int resIdLl5 = 0x00000004;
  public static final int resIdLl6 = 0x0000000e;
  public static final int resIdLl7 = 0x00000016;
  public static final int resIdLl8 = 0x00000001;
  public static final int resIdLm = 0x00000001;
  public static final int resIdLm0 = 0x00000001;
  public static final int resIdLm1 = 0x00000017;
  public static final int resIdLm2 = 0x00000001;
  public static final int resIdLm3 = 0x00000002;
  public static final int resIdLm4 = 0x00000001;
  public static final int resIdLm5 = 0x00000005;
  public static final int resIdLm6 = 0x0000000f;
  public static final int resIdLm7 = 0x00000017;
  public static final int resIdLm8 = 0x00000002;
  public static final int resIdLn = 0x00000002;
  public static final int resIdLn0 = 0x00000002;
  public static final int resIdLn1 = 0x00000018;
  public static final int resIdLn2 = 0x00000002;
  public static final int resIdLn3 = 0x00000003;
  public static final int resIdLn5 = 0x00000006;
  public static final int resIdLn6 = 0x00000010;
  public static final int resIdLn7 = 0x00000018;
  public static final int resIdLo = 0x00000003;
  public static final int resIdLo0 = 0x00000003;
  public static final int resIdLo1 = 0x00000019;
  public static final int resIdLo5 = 0x00000007;
  public static final int resIdLo6 = 0x00000011;
  public static final int resIdLo7 = 0x00000019;
  public static final int resIdLp = 0x00000004;
  public static final int resIdLp0 = 0x00000004;
  public static final int resIdLp1 = 0x0000001a;
  public static final int resIdLp3 = 0x00000001;
  public static final int resIdLp4 = 0x00000000;
  public static final int resIdLp5 = 0x00000008;
  public static final int resIdLp6 = 0x00000012;
  public static final int resIdLp7 = 0x0000001a;
  public static final int resIdLq = 0x00000005;
  public static final int resIdLq0 = 0x00000005;
  public static final int resIdLq1 = 0x0000001b;
  public static final int resIdLq3 = 0x00000002;
  public static final int resIdLq4 = 0x00000001;
  public static final int resIdLq5 = 0x00000009;
  public static final int resIdLq6 = 0x00000013;
  public static final int resIdLq7 = 0x0000001b;
  public static final int resIdLr = 0x00000006;
  public static final int resIdLr0 = 0x00000006;
  public static final int resIdLr1 = 0x0000001c;
  public static final int resIdLr3 = 0x00000003;
  public static final int resIdLr4 = 0x00000002;
  public static final int resIdLr6 = 0x00000014;
  public static final int resIdLr7 = 0x0000001c;
  public static final int resIdLs = 0x00000007;
  public static final int resIdLs0 = 0x00000007;
  public static final int resIdLs1 = 0x0000001d;
  public static final int resIdLs3 = 0x00000004;
  public static final int resIdLs6 = 0x00000015;
  public static final int resIdLs7 = 0x0000001d;
  public static final int resIdLt = 0x00000008;
  public static final int resIdLt0 = 0x00000008;
  public static final int resIdLt1 = 0x0000001e;
  public static final int resIdLt3 = 0x00000005;
  public static final int resIdLt4 = 0x00000000;
  public static final int resIdLt5 = 0x00000002;
  public static final int resIdLt6 = 0x00000016;
  public static final int resIdLt7 = 0x0000001e;
  public static final int resIdLu0 = 0x00000009;
  public static final int resIdLu1 = 0x0000001f;
  /**
   * resIdLu3 is 7 although resIdLt3 is 5, so slot 6 has no name in this *3 run.
   */
  public static final int resIdLu3 = 0x00000007;
  public static final int resIdLu4 = 0x00000001;
  public static final int resIdLu5 = 0x00000003;
  public static final int resIdLu6 = 0x00000017;
  public static final int resIdLu7 = 0x0000001f;
  public static final int resIdLv0 = 0x0000000a;
  public static final int resIdLv1 = 0x00000020;
  public static final int resIdLv3 = 0x00000008;
  public static final int resIdLv4 = 0x00000002;
  public static final int resIdLv5 = 0x00000004;
  public static final int resIdLv6 = 0x00000018;
  public static final int resIdLv7 = 0x00000020;
  public static final int resIdLw = 0x00000000;
  public static final int resIdLw0 = 0x0000000b;
  public static final int resIdLw1 = 0x00000021;
  public static final int resIdLw3 = 0x00000009;
  public static final int resIdLw5 = 0x00000005;
  public static final int resIdLw6 = 0x00000019;
  public static final int resIdLw7 = 0x00000021;
  public static final int resIdLx = 0x00000001;
  public static final int resIdLx0 = 0x0000000c;
  public static final int resIdLx1 = 0x00000022;
  public static final int resIdLx3 = 0x0000000a;
  public static final int resIdLx5 = 0x00000006;
  public static final int resIdLx6 = 0x0000001a;
  public static final int resIdLx7 = 0x00000022;
  public static final int resIdLy = 0x00000002;
  public static final int resIdLy0 = 0x0000000d;
  public static final int resIdLy1 = 0x00000023;
  public static final int resIdLy4 = 0x00000000;
  public static final int resIdLy7 = 0x00000023;
  public static final int resIdLz0 = 0x0000000e;
  public static final int resIdLz1 = 0x00000024;
  public static final int resIdLz3 = 0x00000000;
  public static final int resIdLz4 = 0x00000001;
  public static final int resIdLz6 = 0x00000000;
  public static final int resIdLz7 = 0x00000024;



  // -----------------------------
  // Styleable attribute arrays

  public static final int[] styleableA = {
    2130968664, 2130968671, 2130968672, 2130968932, 2130968933, 2130968934, 2130968935, 2130968936,
    2130968937, 2130968981, 2130969021, 2130969025, 2130969069, 2130969217, 2130969225, 2130969232,
    2130969233, 2130969237, 2130969261, 2130969286, 2130969418, 2130969627, 2130969690, 2130969711,
    2130969712, 2130969895, 2130969899, 2130970051, 2130970065
  };
  /**
   * A one-entry array, so 0 is its only valid index. Its id, 16842931, also opens styleableW1,
   * styleableB2Upper and styleableP4, so index 0 reads the same attribute in all four, while any
   * higher index exists only in those longer arrays.
   */
  public static final int[] styleableB = {
    16842931
  };
  /**
   * 16843071 is index 0 here and in styleableK0Upper, but index 4 in styleableO8. A shared
   * attribute does not keep its position from one array to the next, so the index has to be chosen
   * for the exact array being read.
   */
  public static final int[] styleableC = {
    16843071
  };
  /**
   * Has length 0: a loop over it runs no iterations and any index throws. It is a separate object
   * from the equally empty styleableZ, so styleableD == styleableZ is false while
   * Arrays.equals(styleableD, styleableZ) is true.
   */
  public static final int[] styleableD = {
    // empty
  };
  /**
   * Its first two ids equal styleableA[0] and styleableA[1], but the overlap ends there.
   * 2130969899 is styleableE[4] yet styleableA[26], and 2130970065 is styleableE[5] yet
   * styleableA[28]. An index meant for styleableA reads a different attribute here, or fails
   * outright, since 26 is past this array's last slot, 5.
   */
  public static final int[] styleableE = {
    2130968664, 2130968671, 2130968846, 2130969217, 2130969899, 2130970065
  };
  public static final int[] styleableF = {
    2130969105, 2130969268
  };
  /**
   * Entries rise strictly from 16842994 to 2130969838. Inserting an id anywhere but at the end
   * moves every later entry up one slot, and the literal index constants do not move with them.
   * For example, adding an id between positions 2 and 3 here would leave an index of 5 reading
   * what used to be at 4.
   */
  public static final int[] styleableG = {
    16842994, 2130968740, 2130968743, 2130969406, 2130969407, 2130969622, 2130969830, 2130969838
  };
  /**
   * Holds the same six ids in the same order as styleableN5. They are distinct array objects, so
   * styleableH == styleableN5 is false while Arrays.equals gives true, and indices 0 to 5 read the
   * same attribute from either.
   */
  public static final int[] styleableH = {
    16843036, 16843156, 16843157, 16843158, 16843532, 16843533
  };
  /**
   * 16843161 is index 1 here but index 0 in styleableJ and in the one-entry styleableO5; the
   * 16842960 in front of it is what shifts it by one.
   */
  public static final int[] styleableI = {
    16842960, 16843161
  };
  public static final int[] styleableJ = {
    16843161, 16843849, 16843850, 16843851
  };
  /**
   * 2130969069 is styleableK[3], and the same id appears as styleableA[12], styleableI0[2],
   * styleableZ1[0], styleableA2[1] and styleableE2[4]. Each of those positions needs its own index
   * value, and no single constant reaches the id in all of them.
   */
  public static final int[] styleableK = {
    16842964, 16843919, 16844096, 2130969069, 2130969106, 2130969395, 2130969396, 2130969397,
    2130969885
  };
  public static final int[] styleableU = {
    2130969876, 2130969877, 2130969881, 2130969882
  };
  public static final int[] styleableV = {
    2130969391, 2130969392, 2130969393
  };
  public static final int[] styleableZ = {
    // empty
  };
  public static final int[] styleableAUpper = {
    16843033, 2130969862, 2130970048, 2130970049
  };
  public static final int[] styleableBUpper = {
    16843074, 2130970042, 2130970043, 2130970044
  };
  /**
   * 16842804, the first entry here, also opens styleableDUpper, styleableP0, styleableE5,
   * styleableF5, styleableJ8, styleableO8 and styleableS4, so index 0 reads it from each of them.
   */
  public static final int[] styleableCUpper = {
    16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667
  };
  /**
   * 22 entries, so valid indices run 0 to 21 (0x15): 0x15 is the last slot and 0x16 is one past
   * the end. Four of its last six ids reappear in styleableY6 at shifted positions.
   */
  public static final int[] styleableDUpper = {
    16842804, 2130968655, 2130968656, 2130968657, 2130968658, 2130968659, 2130969047, 2130969048,
    2130969049, 2130969050, 2130969052, 2130969053, 2130969054, 2130969055, 2130969075, 2130969154,
    2130969190, 2130969199, 2130969315, 2130969399, 2130969957, 2130970012
  };
  /**
   * At 127 entries (indices 0 to 126) this is the longest array here, so every index constant in
   * the file, the largest being 0x49, is in bounds for it; the reverse does not hold for the short
   * arrays. Its ascending run skips 2130968592 between 2130968591 and 2130968593, and that id sits
   * in styleableE4 at index 13 instead.
   */
  public static final int[] styleableEUpper = {
    16842839, 16842926, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584,
    2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968591, 2130968593,
    2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601,
    2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609,
    2130968610, 2130968611, 2130968617, 2130968624, 2130968625, 2130968626, 2130968627, 2130968653,
    2130968713, 2130968732, 2130968733, 2130968734, 2130968735, 2130968736, 2130968745, 2130968746,
    2130968788, 2130968799, 2130968860, 2130968861, 2130968862, 2130968864, 2130968865, 2130968866,
    2130968867, 2130968892, 2130968894, 2130968916, 2130968947, 2130969011, 2130969016, 2130969017,
    2130969027, 2130969032, 2130969060, 2130969061, 2130969065, 2130969066, 2130969068, 2130969232,
    2130969253, 2130969402, 2130969403, 2130969404, 2130969405, 2130969408, 2130969409, 2130969410,
    2130969411, 2130969412, 2130969413, 2130969414, 2130969415, 2130969416, 2130969660, 2130969661,
    2130969662, 2130969689, 2130969691, 2130969719, 2130969721, 2130969722, 2130969723, 2130969774,
    2130969780, 2130969782, 2130969783, 2130969849, 2130969850, 2130969912, 2130969980, 2130969982,
    2130969983, 2130969984, 2130969986, 2130969987, 2130969988, 2130969989, 2130970000, 2130970001,
    2130970068, 2130970069, 2130970071, 2130970072, 2130970114, 2130970131, 2130970132, 2130970133,
    2130970134, 2130970135, 2130970136, 2130970137, 2130970138, 2130970139, 2130970140
  };
  /**
   * 27 entries, indices 0 to 26 (0x1a). The values climb with gaps, such as the missing 2130968680
   * between 2130968679 and 2130968681, so an entry cannot be computed from its index.
   */
  public static final int[] styleableFUpper = {
    2130968651, 2130968665, 2130968675, 2130968676, 2130968677, 2130968678, 2130968679, 2130968681,
    2130968682, 2130968683, 2130968684, 2130968685, 2130968686, 2130968687, 2130968688, 2130968689,
    2130968690, 2130968691, 2130969234, 2130969235, 2130969314, 2130969494, 2130969498, 2130969636,
    2130969638, 2130970112, 2130970113
  };
  public static final int[] styleableH0 = {
    16843065, 2130969222, 2130969262, 2130969267, 2130969550, 2130969821, 2130969823, 2130970080,
    2130970083, 2130970090
  };
  public static final int[] styleableI0 = {
    2130968622, 2130968673, 2130969069, 2130969128, 2130969129, 2130969130, 2130969131, 2130969132,
    2130969133, 2130969134, 2130969226, 2130969544, 2130969626, 2130969652, 2130969654, 2130969655,
    2130969740
  };
  public static final int[] styleableJ0 = {
    16843072, 2130968922, 2130969280, 2130969787, 2130969795
  };
  /**
   * 24 entries. It holds 2130969441, 2130969442, 2130969443, 2130969652, 2130969654 and 2130969655
   * from styleableT2 at indices 14 to 19, an offset of 14 from T2's 0 to 5. It lacks T2's
   * 2130969657, so 2130969659 is K0[20] but T2[7], an offset of 13.
   */
  public static final int[] styleableK0 = {
    16843039, 16843040, 16843840, 2130968673, 2130968698, 2130968699, 2130968700, 2130968701,
    2130968702, 2130968704, 2130968705, 2130968706, 2130968707, 2130969208, 2130969441, 2130969442,
    2130969443, 2130969652, 2130969654, 2130969655, 2130969659, 2130969787, 2130969795, 2130969820
  };
  public static final int[] styleableI0Upper = {
    2130968631
  };
  public static final int[] styleableJ0Upper = {
    2130969718, 2130969818
  };
  public static final int[] styleableK0Upper = {
    16843071, 16843072, 2130968750, 2130968751, 2130968752, 2130968754, 2130968755, 2130968756,
    2130968938, 2130968939, 2130968941, 2130968942, 2130968944
  };
  /**
   * Eleven consecutive integers, 2130968758 through 2130968768, so entry i equals 2130968758 + i
   * for i from 0 to 10. That shortcut stops holding as soon as an id is added or removed.
   */
  public static final int[] styleableM0 = {
    2130968758, 2130968759, 2130968760, 2130968761, 2130968762, 2130968763, 2130968764, 2130968765,
    2130968766, 2130968767, 2130968768
  };
  public static final int[] styleableO0 = {
    16843016, 2130968785, 2130968786, 2130968787
  };
  /**
   * 42 entries, indices 0 to 41 (0x29). An index of 0x25, as held by resIdA1 and resIdA7, is in
   * range, while 0x40 from resIdZ7 is not. Entries 36 to 38 are 2130969743, 2130969787 and
   * 2130969795, a triple that recurs in other arrays at other offsets.
   */
  public static final int[] styleableP0 = {
    16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968791, 2130968792,
    2130968796, 2130968797, 2130968800, 2130968801, 2130968802, 2130968804, 2130968805, 2130968806,
    2130968807, 2130968808, 2130968809, 2130968810, 2130968815, 2130968816, 2130968817, 2130968819,
    2130968839, 2130968840, 2130968841, 2130968842, 2130968843, 2130968844, 2130968845, 2130969090,
    2130969223, 2130969238, 2130969243, 2130969743, 2130969787, 2130969795, 2130969826, 2130970002,
    2130970017
  };
  public static final int[] styleableE1 = {
    2130968790, 2130968811, 2130968812, 2130968813, 2130969784, 2130969839, 2130969841
  };
  public static final int[] styleableF1 = {
    2130969263, 2130969265, 2130969266
  };
  public static final int[] styleableG1 = {
    2130968835, 2130968838
  };
  public static final int[] styleableJ1 = {
    2130968836, 2130969472, 2130969785
  };
  public static final int[] styleableN1 = {
    2130968850, 2130968851, 2130968852, 2130968945, 2130969108, 2130969109, 2130969110, 2130969111,
    2130969112, 2130969113, 2130969114, 2130969115, 2130969127, 2130969201, 2130969497, 2130969765,
    2130969767, 2130969886, 2130970051, 2130970053, 2130970054, 2130970061, 2130970064, 2130970067
  };
  public static final int[] styleableO1 = {
    2130969329, 2130969330
  };
  public static final int[] styleableP1 = {
    16843173, 16843551, 16844359, 2130968632, 2130969310
  };
  public static final int[] styleableQ1 = {
    16843015, 2130968737, 2130968747, 2130968748
  };
  /**
   * 124 entries, long enough for the largest index, 0x49. Its last id, 2130970119, is also the
   * last entry of the five-entry styleableU4, at index 4 there and 123 here.
   */
  public static final int[] styleableR1 = {
    16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
    16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555,
    16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
    2130968636, 2130968639, 2130968693, 2130968694, 2130968695, 2130968783, 2130968927, 2130968928,
    2130969046, 2130969170, 2130969171, 2130969172, 2130969173, 2130969174, 2130969175, 2130969176,
    2130969177, 2130969178, 2130969179, 2130969180, 2130969181, 2130969182, 2130969184, 2130969185,
    2130969186, 2130969187, 2130969188, 2130969212, 2130969331, 2130969332, 2130969333, 2130969334,
    2130969335, 2130969336, 2130969337, 2130969338, 2130969339, 2130969340, 2130969341, 2130969342,
    2130969343, 2130969344, 2130969345, 2130969346, 2130969347, 2130969348, 2130969349, 2130969350,
    2130969351, 2130969352, 2130969353, 2130969354, 2130969355, 2130969356, 2130969357, 2130969358,
    2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 2130969364, 2130969365, 2130969366,
    2130969367, 2130969368, 2130969369, 2130969370, 2130969371, 2130969372, 2130969373, 2130969374,
    2130969375, 2130969376, 2130969378, 2130969379, 2130969380, 2130969381, 2130969382, 2130969383,
    2130969384, 2130969385, 2130969386, 2130969389, 2130969394, 2130969616, 2130969617, 2130969668,
    2130969676, 2130969682, 2130969713, 2130969714, 2130969715, 2130970093, 2130970095, 2130970097,
    2130970119
  };
  /**
   * 115 entries. Its first id, 16842948, also opens styleableR1, styleableU1, styleableZ2,
   * styleableZ4 and styleableU8, but styleableA2Upper holds it at index 1, behind 16842927.
   */
  public static final int[] styleableS1 = {
    16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997,
    16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072,
    16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968693, 2130968694,
    2130968695, 2130968783, 2130968823, 2130968824, 2130968825, 2130968826, 2130968827, 2130968924,
    2130968927, 2130968928, 2130969170, 2130969171, 2130969172, 2130969173, 2130969174, 2130969175,
    2130969176, 2130969177, 2130969178, 2130969179, 2130969180, 2130969181, 2130969182, 2130969184,
    2130969185, 2130969186, 2130969187, 2130969188, 2130969212, 2130969320, 2130969331, 2130969332,
    2130969333, 2130969334, 2130969335, 2130969336, 2130969337, 2130969338, 2130969339, 2130969340,
    2130969341, 2130969342, 2130969343, 2130969344, 2130969345, 2130969346, 2130969347, 2130969348,
    2130969349, 2130969350, 2130969351, 2130969352, 2130969353, 2130969354, 2130969355, 2130969356,
    2130969357, 2130969358, 2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 2130969364,
    2130969365, 2130969366, 2130969367, 2130969368, 2130969369, 2130969370, 2130969371, 2130969372,
    2130969373, 2130969374, 2130969375, 2130969376, 2130969378, 2130969379, 2130969380, 2130969381,
    2130969382, 2130969383, 2130969384, 2130969385, 2130969386, 2130969389, 2130969390, 2130969394
  };
  public static final int[] styleableT1 = {
    2130968930, 2130969681
  };
  /**
   * 122 entries. It shares most ids with styleableR1 and styleableS1 but lacks 2130969349, which
   * both of them hold, and adds 16843189 and 16843190 near the front. The same attribute therefore
   * sits at different positions in the three arrays, and an index computed for one cannot be
   * reused for another.
   */
  public static final int[] styleableU1 = {
    16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
    16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553,
    16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702,
    16843770, 16843840, 2130968636, 2130968639, 2130968693, 2130968694, 2130968695, 2130968783,
    2130968923, 2130968927, 2130968928, 2130969009, 2130969046, 2130969170, 2130969171, 2130969172,
    2130969173, 2130969174, 2130969175, 2130969176, 2130969177, 2130969178, 2130969179, 2130969180,
    2130969181, 2130969182, 2130969184, 2130969185, 2130969186, 2130969187, 2130969188, 2130969212,
    2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 2130969336, 2130969337, 2130969338,
    2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 2130969344, 2130969345, 2130969346,
    2130969347, 2130969348, 2130969350, 2130969351, 2130969352, 2130969353, 2130969354, 2130969355,
    2130969356, 2130969357, 2130969358, 2130969359, 2130969360, 2130969361, 2130969362, 2130969363,
    2130969364, 2130969365, 2130969366, 2130969367, 2130969368, 2130969369, 2130969370, 2130969371,
    2130969373, 2130969374, 2130969375, 2130969376, 2130969378, 2130969379, 2130969380, 2130969381,
    2130969382, 2130969383, 2130969384, 2130969385, 2130969386, 2130969389, 2130969394, 2130969616,
    2130969617, 2130969668, 2130969676, 2130969682, 2130969715, 2130970095, 2130970097
  };
  public static final int[] styleableV1 = {
    2130969309, 2130969884
  };
  public static final int[] styleableW1 = {
    16842931, 2130969326, 2130969327, 2130969328, 2130969377, 2130969387, 2130969388
  };
  public static final int[] styleableX1 = {
    2130968650, 2130968975, 2130968976, 2130968977, 2130968978, 2130968979, 2130968980, 2130968982,
    2130968983, 2130968984, 2130969546
  };
  public static final int[] styleableY1 = {
    2130968646, 2130968647, 2130968692, 2130968859, 2130969051, 2130969207, 2130969848, 2130970023
  };
  public static final int[] styleableZ1 = {
    2130969069
  };
  public static final int[] styleableA2 = {
    2130968849, 2130969069, 2130969118, 2130969119, 2130969223, 2130969826, 2130969831
  };
  public static final int[] styleableB2 = {
    2130968696, 2130968697
  };
  public static final int[] styleableE2 = {
    16842766, 2130968673, 2130968674, 2130968712, 2130969069, 2130969090, 2130969135, 2130969136,
    2130969223, 2130969236, 2130969496, 2130969709, 2130969743, 2130969787, 2130969795, 2130969826,
    2130970107
  };
  /**
   * Its single entry is the same id as styleableB2[0], so index 0 reads one attribute from both,
   * while styleableB2[1] has no counterpart here.
   */
  public static final int[] styleableF2 = {
    2130968696
  };
  public static final int[] styleableH2 = {
    2130969297, 2130969400
  };
  /**
   * Seven consecutive ids, 2130969191 to 2130969197, so entry i is 2130969191 + i.
   * styleableF2Upper, styleableG4Upper, styleableL4 and styleableZ5 are built the same way from
   * their own first id.
   */
  public static final int[] styleableI2 = {
    2130969191, 2130969192, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197
  };
  public static final int[] styleableJ2 = {
    16844082, 16844083, 16844095, 16844143, 16844144, 2130969189, 2130969198, 2130969199, 2130969200,
    2130970102
  };
  public static final int[] styleableK2 = {
    16843017, 16843264, 2130969203
  };
  public static final int[] styleableO2 = {
    16842755, 16842960, 16842961
  };
  /**
   * Lacks the 16842960 that sits between the same two ids in styleableO2, so 16842961 moves from
   * index 2 there to index 1 here; index 2 is past the end of this two-entry array.
   */
  public static final int[] styleableP2 = {
    16842755, 16842961
  };
  public static final int[] styleableQ2 = {
    16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
    16844049, 16844050, 16844051
  };
  public static final int[] styleableR2 = {
    16843173, 16844052
  };
  public static final int[] styleableS2 = {
    2130968634, 2130968708, 2130968731, 2130968946, 2130968968, 2130969255, 2130969256, 2130969257,
    2130969259, 2130969649, 2130969745, 2130969746, 2130969762, 2130970123
  };
  public static final int[] styleableT2 = {
    2130969441, 2130969442, 2130969443, 2130969652, 2130969654, 2130969655, 2130969657, 2130969659
  };
  public static final int[] styleableU2 = {
    16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
    16843560, 16843770, 16843840, 2130968974, 2130969205, 2130969616, 2130969618, 2130970093,
    2130970095, 2130970097
  };
  public static final int[] styleableV2 = {
    16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
    16843840, 2130968974, 2130969205, 2130969616, 2130969618, 2130970095, 2130970097, 2130970125,
    2130970126, 2130970127, 2130970128, 2130970129
  };
  public static final int[] styleableW2 = {
    2130968974, 2130969046, 2130969205, 2130969307, 2130969618, 2130969668, 2130969670, 2130969671,
    2130969672, 2130969673, 2130969842, 2130970095
  };
  /**
   * Its first sixteen entries match styleableV2 one for one, so indices 0 to 15 read the same ids
   * from both. From 16 on they differ: X2 has 2130970124 at 16 where V2 has 2130970125, which X2
   * holds at 17. The rest stay shifted by one, and V2's last id, 2130970129, has no counterpart
   * here.
   */
  public static final int[] styleableX2 = {
    16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
    16843840, 2130968974, 2130969205, 2130969616, 2130969618, 2130970095, 2130970097, 2130970124,
    2130970125, 2130970126, 2130970127, 2130970128
  };
  public static final int[] styleableY2 = {
    2130969205, 2130969618, 2130969619, 2130969620, 2130969639, 2130969641, 2130969642, 2130970099,
    2130970100, 2130970101, 2130970116, 2130970117, 2130970118
  };
  /**
   * 76 entries, indices 0 to 75, so it can hold position 73 (0x49). It runs without 2130969365,
   * which styleableR1 and styleableS1 include, and this changes the offset between ids shared with
   * them after that point.
   */
  public static final int[] styleableZ2 = {
    16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702,
    2130968693, 2130968694, 2130968695, 2130968783, 2130968927, 2130968928, 2130969212, 2130969331,
    2130969332, 2130969333, 2130969334, 2130969335, 2130969336, 2130969337, 2130969338, 2130969339,
    2130969340, 2130969341, 2130969342, 2130969343, 2130969344, 2130969345, 2130969346, 2130969347,
    2130969348, 2130969349, 2130969350, 2130969351, 2130969352, 2130969353, 2130969354, 2130969355,
    2130969356, 2130969357, 2130969358, 2130969359, 2130969360, 2130969361, 2130969362, 2130969363,
    2130969364, 2130969366, 2130969367, 2130969368, 2130969369, 2130969370, 2130969371, 2130969372,
    2130969373, 2130969374, 2130969375, 2130969376, 2130969378, 2130969379, 2130969380, 2130969381,
    2130969382, 2130969383, 2130969384, 2130969385, 2130969386, 2130969389, 2130969394, 2130969495,
    2130969501, 2130969549, 2130969554
  };
  public static final int[] styleableA2Upper = {
    16842927, 16842948, 16843046, 16843047, 16843048, 2130969025, 2130969030, 2130969525, 2130969824
  };
  public static final int[] styleableB2Upper = {
    16842931, 16842996, 16842997, 16843137
  };
  public static final int[] styleableC2Upper = {
    2130969260, 2130969264, 2130970089
  };
  public static final int[] styleableD2Upper = {
    16843436, 16843437
  };
  public static final int[] styleableE2Upper = {
    2130968666, 2130968667, 2130968668, 2130968669, 2130968673
  };
  public static final int[] styleableF2Upper = {
    2130969444, 2130969445, 2130969446, 2130969447, 2130969448, 2130969449
  };
  public static final int[] styleableG2Upper = {
    16843296, 16843916, 2130969059, 2130969834, 2130969835, 2130969836, 2130969837
  };
  /**
   * 22 entries. Indices 16 to 18 hold 2130969743, 2130969787 and 2130969795, the same triple found
   * at 36 to 38 in styleableP0, 12 to 14 in styleableE2 and 7 to 9 in styleableJ3Upper.
   */
  public static final int[] styleableO2Upper = {
    16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968673, 2130968674, 2130968956,
    2130969069, 2130969237, 2130969239, 2130969240, 2130969241, 2130969244, 2130969245, 2130969743,
    2130969787, 2130969795, 2130969887, 2130969888, 2130970066
  };
  /**
   * 2130969784 and 2130969841 appear here at indices 2 and 3 and in styleableE1 at 4 and 6, with
   * 2130969839 between them there but not here.
   */
  public static final int[] styleableJ3 = {
    16842766, 2130968789, 2130969784, 2130969841
  };
  public static final int[] styleableO3 = {
    16843277, 2130968673, 2130968987, 2130968988, 2130968989, 2130968990, 2130969633, 2130969720,
    2130970145, 2130970146, 2130970147
  };
  /**
   * Its first four ids, 16843191 to 16843194, are styleableO2Upper[1] to [4], so each reads one
   * position lower here.
   */
  public static final int[] styleableY3 = {
    16843191, 16843192, 16843193, 16843194, 2130969278, 2130969290, 2130969291, 2130969298,
    2130969299, 2130969304
  };
  public static final int[] styleableJ3Upper = {
    16843237, 2130968753, 2130968791, 2130968793, 2130968794, 2130968795, 2130968796, 2130969743,
    2130969787, 2130969795, 2130969878, 2130969887, 2130969888
  };
  /**
   * 2130968747 is U3[5], styleableQ1[2] and styleableH4[0]. 2130970109, the last entry at index
   * 10, is also styleableH4[1] and the only entry of styleableR5Upper. Q1 shares U3's first two
   * entries at the same positions, so only the later ids drift.
   */
  public static final int[] styleableU3 = {
    16843015, 2130968737, 2130968739, 2130968741, 2130968742, 2130968747, 2130968778, 2130968798,
    2130969094, 2130969101, 2130970109
  };
  public static final int[] styleableF4 = {
    2130969879, 2130969880
  };
  public static final int[] styleableG4 = {
    2130969026, 2130969028, 2130969029, 2130969031, 2130969316
  };
  public static final int[] styleableH4 = {
    2130968747, 2130970109
  };
  /**
   * Consists of just 2130969787 and 2130969795, at indices 0 and 1. The same adjacent pair appears
   * at 21 and 22 in styleableK0, 7 and 8 in styleableR5, and 6 and 7 in styleableS5, in the same
   * order because each of those arrays ascends.
   */
  public static final int[] styleableK4 = {
    2130969787, 2130969795
  };
  public static final int[] styleableN4 = {
    2130970027, 2130970028, 2130970029, 2130970030, 2130970084, 2130970085, 2130970086
  };
  public static final int[] styleableO4 = {
    16843958, 16844159, 2130969399
  };
  /**
   * Same length as styleableO4, with the same ids at indices 1 and 2 (16844159 and 2130969399);
   * only index 0 differs, 16842804 here against 16843958 there.
   */
  public static final int[] styleableS4 = {
    16842804, 16844159, 2130969399
  };
  public static final int[] styleableW4 = {
    2130968673, 2130968837, 2130969308
  };
  public static final int[] styleableX4 = {
    2130969419, 2130969421, 2130969626, 2130969896, 2130970052
  };
  /**
   * Five of its six ids reappear in styleableE4, at indices 1, 2, 4, 5 and 6 there. Its last id,
   * 16843232, does not; E4 has 16843233 in the next slot, 7.
   */
  public static final int[] styleableD4 = {
    16842766, 16842960, 16843156, 16843230, 16843231, 16843232
  };
  /**
   * 23 entries, indices 0 to 22. 2130969244 and 2130969245 at 18 and 19 also sit side by side in
   * styleableO2Upper, at 14 and 15.
   */
  public static final int[] styleableE4 = {
    16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
    16843235, 16843236, 16843237, 16843375, 2130968592, 2130968612, 2130968614, 2130968633,
    2130968931, 2130969244, 2130969245, 2130969637, 2130969822, 2130970074
  };
  public static final int[] styleableF4Upper = {
    16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969707, 2130969889
  };
  public static final int[] styleableG4Upper = {
    2130969555, 2130969556, 2130969557, 2130969558, 2130969559, 2130969560
  };
  public static final int[] styleableH4Upper = {
    2130968636, 2130968639, 2130969046, 2130969615, 2130969617, 2130969668, 2130969713, 2130969714,
    2130969715, 2130970095
  };
  public static final int[] styleableI4 = {
    2130969640, 2130969643
  };
  public static final int[] styleableJ4 = {
    2130968643, 2130968971, 2130969320, 2130969576, 2130969616, 2130969827
  };
  public static final int[] styleableK4Upper = {
    2130968999, 2130969321
  };
  public static final int[] styleableL4 = {
    2130969954, 2130969955, 2130969956
  };
  public static final int[] styleableM4 = {
    16843093, 16843097, 16843173, 2130969440, 2130969787
  };
  public static final int[] styleableN4Upper = {
    2130968615, 2130968673, 2130969069, 2130969276, 2130969277, 2130969282, 2130969283, 2130969287,
    2130969288, 2130969289, 2130969301, 2130969302, 2130969303, 2130969304, 2130969313, 2130969543
  };
  public static final int[] styleableO4Upper = {
    2130969216, 2130969285, 2130969545, 2130969652, 2130969657, 2130969659, 2130969787, 2130969795
  };
  /**
   * 36 entries, indices 0 to 35 (0x23). 2130969069 sits at 8 here, yet another position for that
   * widely shared id.
   */
  public static final int[] styleableP4 = {
    16842931, 16842964, 16842973, 16843039, 2130968715, 2130969028, 2130969029, 2130969057,
    2130969069, 2130969216, 2130969277, 2130969279, 2130969281, 2130969282, 2130969283, 2130969284,
    2130969289, 2130969290, 2130969291, 2130969292, 2130969293, 2130969294, 2130969295, 2130969296,
    2130969300, 2130969302, 2130969304, 2130969305, 2130969543, 2130969787, 2130969795, 2130969890,
    2130969891, 2130969892, 2130969893, 2130970075
  };
  public static final int[] styleableQ4 = {
    2130968834, 2130969952
  };
  public static final int[] styleableR4 = {
    2130968652, 2130969043, 2130969044, 2130969045, 2130969398, 2130969491, 2130969500, 2130969621,
    2130969631, 2130969645, 2130969744, 2130969857, 2130969858, 2130969859, 2130969860, 2130969861,
    2130970076, 2130970077, 2130970078
  };
  public static final int[] styleableS4Upper = {
    16843126, 16843465, 2130969648
  };
  public static final int[] styleableT4 = {
    2130969875
  };
  public static final int[] styleableU4 = {
    16842972, 16843551, 2130969365, 2130969616, 2130970119
  };
  /**
   * Its one id, 2130969472, is styleableJ1[1]; read from this array it takes index 0.
   */
  public static final int[] styleableV4 = {
    2130969472
  };
  public static final int[] styleableX4Upper = {
    2130969551, 2130970111
  };
  public static final int[] styleableY4 = {
    2130969651, 2130969658
  };
  public static final int[] styleableZ4 = {
    16842948, 16842987, 16842993, 2130969139, 2130969140, 2130969141, 2130969150, 2130969151,
    2130969322, 2130969742, 2130969847, 2130969863
  };
  public static final int[] styleableB5 = {
    2130969270
  };
  public static final int[] styleableC5 = {
    2130968703
  };
  public static final int[] styleableE5 = {
    16842804, 16843087, 16843088, 2130968673, 2130969000, 2130969003, 2130969069, 2130969202,
    2130969224, 2130969626, 2130969887, 2130969888, 2130970050
  };
  /**
   * 29 entries, indices 0 to 28. Like styleableE5 it opens with 16842804 and also holds 16843087
   * and 16843088, but at 3 and 4 here and at 1 and 2 in E5.
   */
  public static final int[] styleableF5 = {
    16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968637, 2130968638,
    2130968654, 2130968661, 2130968673, 2130968839, 2130968921, 2130969002, 2130969209, 2130969216,
    2130969224, 2130969246, 2130969318, 2130969716, 2130969717, 2130969771, 2130969772, 2130969773,
    2130969894, 2130969903, 2130970108, 2130970120
  };
  public static final int[] styleableG5 = {
    2130968951, 2130968952, 2130968953, 2130968954, 2130968955, 2130968957, 2130968958, 2130968959,
    2130968960, 2130968961
  };
  /**
   * The ids shared with styleableK0Upper drift because this array adds 2130968940 and 2130968943
   * between them. 2130968938 and 2130968939 sit 8 lower than in K0Upper, 2130968941 and 2130968942
   * sit 7 lower, and 2130968944 sits 6 lower (R5[6] against K0Upper[12]).
   */
  public static final int[] styleableR5 = {
    2130968938, 2130968939, 2130968940, 2130968941, 2130968942, 2130968943, 2130968944, 2130969787,
    2130969795, 2130969887, 2130969888
  };
  public static final int[] styleableS5 = {
    16843039, 16843040, 16843840, 2130968673, 2130968698, 2130968949, 2130969787, 2130969795
  };
  /**
   * 30 entries, indices 0 to 29. 2130970080 at 24 is styleableH0[7], and its last id, 2130970089,
   * is also the last of styleableC2Upper, at index 2 there.
   */
  public static final int[] styleableY5 = {
    16842766, 16842788, 16843078, 16843486, 16843487, 2130969214, 2130969215, 2130969311, 2130969312,
    2130969553, 2130970024, 2130970025, 2130970026, 2130970031, 2130970032, 2130970033, 2130970037,
    2130970038, 2130970039, 2130970040, 2130970041, 2130970045, 2130970046, 2130970047, 2130970080,
    2130970081, 2130970082, 2130970087, 2130970088, 2130970089
  };
  public static final int[] styleableZ5 = {
    2130969844, 2130969845, 2130969846
  };
  public static final int[] styleableA5 = {
    16843039, 2130968613, 2130968641, 2130968670, 2130968673, 2130968674, 2130969069, 2130969492,
    2130969787, 2130969795
  };
  public static final int[] styleableL5 = {
    16842930, 16843126, 16843131, 16843362, 2130969690
  };
  /**
   * 2130968929 is index 1 here and index 0 in styleableR8, behind 16842960 in this array but first
   * in that one.
   */
  public static final int[] styleableM5 = {
    16842960, 2130968929
  };
  public static final int[] styleableN5 = {
    16843036, 16843156, 16843157, 16843158, 16843532, 16843533
  };
  public static final int[] styleableO5 = {
    16843161
  };
  public static final int[] styleableP5 = {
    2130969004
  };
  public static final int[] styleableQ5 = {
    16843044, 16843045, 16843074, 2130969829, 2130969856, 2130969908, 2130969909, 2130969913,
    2130970034, 2130970035, 2130970036, 2130970079, 2130970091, 2130970092
  };
  public static final int[] styleableR5Upper = {
    2130970109
  };
  public static final int[] styleableS5Upper = {
    16842754, 16842994, 16843087
  };
  /**
   * 27 entries rising with gaps; for example, 2130969917 and 2130969919 are absent between its
   * first three ids, so entries cannot be computed from the index as in the consecutive arrays.
   */
  public static final int[] styleableW5 = {
    2130969916, 2130969918, 2130969920, 2130969921, 2130969922, 2130969923, 2130969924, 2130969925,
    2130969926, 2130969927, 2130969928, 2130969929, 2130969932, 2130969933, 2130969934, 2130969935,
    2130969936, 2130969937, 2130969938, 2130969939, 2130969940, 2130969941, 2130969945, 2130969946,
    2130969948, 2130969950, 2130969951
  };
  /**
   * 16 entries. Four ids near the end of styleableDUpper reappear here. 2130969190 and 2130969199
   * are DUpper[16] and [17] but Y6[12] and [13]. 2130969957 and 2130970012 are DUpper[20] and [21]
   * but Y6[14] and [15]. The offset grows from 4 to 6 because DUpper holds two ids between them
   * that this array lacks.
   */
  public static final int[] styleableY6 = {
    16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
    16843108, 16843692, 16844165, 2130969190, 2130969199, 2130969957, 2130970012
  };
  public static final int[] styleableM6 = {
    2130970007
  };
  /**
   * 74 entries, indices 0 to 73, so 0x49, the largest index constant in the file, addresses its
   * final entry, 2130969902, and nothing beyond.
   */
  public static final int[] styleableO6 = {
    16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968720, 2130968721,
    2130968722, 2130968723, 2130968724, 2130968725, 2130968726, 2130968727, 2130968728, 2130968729,
    2130968730, 2130968962, 2130968963, 2130968964, 2130968965, 2130968966, 2130968967, 2130968972,
    2130968973, 2130969080, 2130969081, 2130969082, 2130969083, 2130969084, 2130969085, 2130969086,
    2130969087, 2130969095, 2130969096, 2130969097, 2130969098, 2130969099, 2130969100, 2130969102,
    2130969103, 2130969107, 2130969218, 2130969219, 2130969220, 2130969221, 2130969227, 2130969229,
    2130969230, 2130969231, 2130969663, 2130969664, 2130969665, 2130969666, 2130969667, 2130969678,
    2130969679, 2130969680, 2130969704, 2130969705, 2130969706, 2130969787, 2130969795, 2130969868,
    2130969869, 2130969870, 2130969871, 2130969872, 2130969873, 2130969874, 2130969900, 2130969901,
    2130969902
  };
  public static final int[] styleableJ8 = {
    16842804, 2130969088, 2130969089
  };
  /**
   * 30 entries. Six ids from styleableA, 2130968932 to 2130968937, occupy indices 5 to 10 here and
   * 3 to 8 there, a constant offset of 2 across that block.
   */
  public static final int[] styleableN8 = {
    16842927, 16843072, 2130968738, 2130968847, 2130968848, 2130968932, 2130968933, 2130968934,
    2130968935, 2130968936, 2130968937, 2130969418, 2130969420, 2130969493, 2130969543, 2130969624,
    2130969625, 2130969690, 2130969895, 2130969897, 2130969898, 2130970051, 2130970055, 2130970056,
    2130970057, 2130970058, 2130970059, 2130970060, 2130970062, 2130970063
  };
  public static final int[] styleableO8 = {
    16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968673, 2130969825
  };
  /**
   * Its first eleven entries equal styleableU2[1] to [11], one position lower here. 2130970093
   * follows at 11, while in U2 it is at 16 after ids this array lacks, so the offset jumps from 1
   * to 5.
   */
  public static final int[] styleableP8 = {
    16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
    16843770, 16843840, 2130970093
  };
  public static final int[] styleableQ8 = {
    16842960, 2130968660, 2130968925, 2130968926, 2130969063, 2130969321, 2130969613, 2130969668,
    2130969864, 2130970094, 2130970096
  };
  public static final int[] styleableR8 = {
    2130968929, 2130969736, 2130969737, 2130969738, 2130969739
  };
  public static final int[] styleableS8 = {
    16842752, 16842970, 2130969653, 2130969656, 2130970022
  };
  /**
   * All three ids also occur in styleableO2Upper, at 0, 6 and 7 there, so only index 0 lines up
   * between the two arrays.
   */
  public static final int[] styleableT8 = {
    16842964, 2130968673, 2130968674
  };
  /**
   * Holds only 16842948, so index 0 is its sole valid slot.
   */
  public static final int[] styleableU8 = {
    16842948
  };
  /**
   * 16842960 leads this array as it does styleableI, styleableM5 and styleableQ8. It stands at
   * index 1 in styleableO2 and styleableD4 and at index 2 in styleableE4, so one attribute can
   * need three different index values.
   */
  public static final int[] styleableV8 = {
    16842960, 16842994, 16842995
  };

}
