package com.obdera.revenue.student.view.columnmanage;

/**
 * One tab (column) of the course screen: its id and its title.
 */
public class ColumnItem {
    private int id;
    private String name;

    public ColumnItem(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
