/*
 * Integer event codes: the values 1 through 9 are consecutive, and TYPE_16 is written as
 * hexadecimal 0x10, which is 16.
 */
package events;

public interface EventTypes {
    int TYPE_1 = 0x1; // 1
    int TYPE_2 = 0x2; // 2
    int TYPE_3 = 0x3; // 3
    int TYPE_4 = 0x4; // 4
    int TYPE_5 = 0x5; // 5
    int TYPE_6 = 0x6; // 6
    int TYPE_7 = 0x7; // 7
    int TYPE_8 = 0x8; // 8

    int PUSH = 0x9; // 9

    int TYPE_16 = 0x10;
}
